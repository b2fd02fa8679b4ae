/*
 * Receives the user's answers as GetTopicTitleResponse, the type IGetTopicTitleView also uses, or
 * a bare error signal.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;

public interface IGetMyAnswerView extends IBaseView {
    void getMyAnswerCallBack(GetTopicTitleResponse response);
    void getMyAnswerError();
}
