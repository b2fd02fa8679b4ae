/*
 * Receives one school message's detail as GetSchoolMessageDetailResponse on success, or a
 * no-argument error call on failure.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageDetailResponse;

public interface IGetSchoolMessageDetailView extends IBaseView {
    void getSchoolMessageDetailCallBack(GetSchoolMessageDetailResponse response);
    void getSchoolMessageDetailError();
}
