/*
 * Receives answers as GetQADetailResponse, the same type as IGetQADetailView's success callback,
 * or a bare error call.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailResponse;

public interface IGetQAAnswerView extends IBaseView {
    void getQAAnswerCallBack(GetQADetailResponse response);
    void getQAAnswerError();
}
