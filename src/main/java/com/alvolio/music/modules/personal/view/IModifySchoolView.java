/*
 * Screen contract for school lists; the presenter guarantees that data is non-null.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.SchoolResponse;

public interface IModifySchoolView extends IBaseView {

    void loadSchoolCallback(SchoolResponse schoolResponse);
}
