/*
 * Presenter for submitting feedback. It shows a progress message, posts the request through the
 * model and parses the reply, then either hands the reply to the view or shows a toast.
 * submitFeedback relies on the model that initModel creates, so initModel has to run first.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.FeedbackModelImpl;
import com.alvolio.music.modules.personal.model.IFeedbackModel;
import com.alvolio.music.modules.personal.view.IFeedbackView;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;
import com.alvolio.music.utils.JsonUtils;

public class FeedbackPresenterImpl extends BasePresenter<IFeedbackView> implements IFeedbackPresenter {
    /**
     * Stays null until initModel runs.
     */
    private IFeedbackModel iFeedbackModel;

    public FeedbackPresenterImpl(IFeedbackView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iFeedbackModel = new FeedbackModelImpl();
    }

    @Override
    public void submitFeedback(FeedbackRequest feedbackRequest) {
        // The progress text is shown before the request goes out, so the user sees it while
        // waiting.
        mView.showProgress("提交中...");
        iFeedbackModel.submitFeedback(feedbackRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // A reply that cannot be parsed leaves response null and falls to the toast branch
                // below.
                FeedbackResponse response = JsonUtils.deserializeWithNull(data, FeedbackResponse.class);
                // Only code 0 reaches the screen; otherwise the server's message is shown.
                if (response != null && response.code == 0) {
                    mView.submitFeedbackCallback(response);
                } else {
                    // Example: code 3 with msg "busy" shows "busy"; a null response, or a null
                    // msg, shows the fixed failure text.
                    mView.showToast(response == null || response.msg == null ? "提交失败" : response.msg);
                }
            }
        });
    }
}
