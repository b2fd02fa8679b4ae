/*
 * Receives one question's detail as GetQADetailResponse, or getQADetailError without failure
 * details.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailResponse;

public interface IGetQADetailView extends IBaseView {
    void getQADetailCallBack(GetQADetailResponse response);
    void getQADetailError();
}
