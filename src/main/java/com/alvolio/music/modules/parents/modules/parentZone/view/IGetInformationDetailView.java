/*
 * Callbacks that receive one information item's details as GetInformationDetailResponse, or an
 * argument-free error call when the request fails.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationDetailResponse;

public interface IGetInformationDetailView extends IBaseView {
    void getInformationDetailCallBack(GetInformationDetailResponse response);
    void getInformationDetailError();
}
