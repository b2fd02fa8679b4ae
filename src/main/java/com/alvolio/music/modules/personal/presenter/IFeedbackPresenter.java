/*
 * Presenter contract for submitting a filled feedback form.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;

/**
 * 意见反馈Presenter
 */
public interface IFeedbackPresenter {
    void submitFeedback(FeedbackRequest feedbackRequest);
}
