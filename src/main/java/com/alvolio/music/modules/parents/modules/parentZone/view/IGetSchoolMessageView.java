/*
 * Receives school messages as GetSchoolMessageResponse on success, or getSchoolMessageError
 * carrying no failure details.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageResponse;

public interface IGetSchoolMessageView extends IBaseView {
    void getSchoolMessageCallBack(GetSchoolMessageResponse response);
    void getSchoolMessageError();
}
