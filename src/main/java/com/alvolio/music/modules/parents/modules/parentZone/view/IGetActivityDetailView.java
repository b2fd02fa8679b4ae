/*
 * Callbacks that receive one activity's details as GetActivityDetailResponse, or a no-argument
 * error notice when loading fails.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityDetailResponse;

public interface IGetActivityDetailView extends IBaseView {
    void getActivityDetailCallBack(GetActivityDetailResponse response);
    void getActivityDetailError();
}
