/*
 * Model contract for submitting feedback; the result goes to the listener.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;

/**
 * 意见反馈Model
 */
public interface IFeedbackModel {
    void submitFeedback(FeedbackRequest feedbackRequest, TransactionListener transactionListener);
}
