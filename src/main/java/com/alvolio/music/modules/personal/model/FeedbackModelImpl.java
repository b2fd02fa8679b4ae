/*
 * Model step of the feedback flow: FeedbackPresenterImpl hands over the filled request, and the
 * server's answer comes back through the listener it passes in.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;

/**
 * Posts the feedback form to URLs.FEEDBACK.
 */
public class FeedbackModelImpl extends BaseModel implements IFeedbackModel {
    @Override
    public void submitFeedback(FeedbackRequest feedbackRequest, TransactionListener transactionListener) {
        // Nothing is returned; success or failure reaches transactionListener.
        post(URLs.FEEDBACK, feedbackRequest, transactionListener);
    }
}
