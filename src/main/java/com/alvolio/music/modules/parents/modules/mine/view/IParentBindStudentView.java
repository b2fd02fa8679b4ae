/*
 * Declares the callbacks for the parent bind-student request: one receives the parsed response,
 * the other an int status code.
 */
package com.alvolio.music.modules.parents.modules.mine.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.mine.response.ParentBindStudentResponse;

public interface IParentBindStudentView extends IBaseView {

    void getParentBindStudentCallback(ParentBindStudentResponse parentBindStudentResponse);

    void getParentBindStudentErrorCallback(int statusCode);

}
