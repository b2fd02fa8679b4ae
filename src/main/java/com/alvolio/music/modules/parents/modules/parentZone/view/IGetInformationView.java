/*
 * Receives information results. Success is typed as GetSchoolMessageResponse, the same type
 * IGetSchoolMessageView receives.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageResponse;

public interface IGetInformationView extends IBaseView {
    void getInformationCallBack(GetSchoolMessageResponse response);
    void getInformationError();
}
