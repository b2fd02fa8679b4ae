/*
 * Declares the callbacks for the school search by name: one receives the search response, the
 * other an int status code.
 */
package com.alvolio.music.modules.parents.modules.mine.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.mine.response.SearchSchoolResponse;

public interface ISearchSchoolView extends IBaseView {

    void getParentGetSchoolListByNameCallback(SearchSchoolResponse searchSchoolResponse);

    void getParentGetSchoolListByNameErrorCallback(int statusCode);

}
