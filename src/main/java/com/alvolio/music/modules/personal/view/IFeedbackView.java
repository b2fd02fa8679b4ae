/*
 * Screen contract for feedback; the presenter calls it only for a code-0 reply.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;

/**
 * 意见反馈的回调
 */
public interface IFeedbackView extends IBaseView {

    void submitFeedbackCallback(FeedbackResponse feedbackResponse);
}
