/*
 * Both requests show progress first, then go through IReviewAnalysisModel. Both successes reach
 * the view through getReviewResultCallback, each with its own response class, and both failures
 * reach getReviewAnalysisError.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.IReviewAnalysisModel;
import com.alvolio.music.modules.performance.model.ReviewAnalysisModelImpl;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Review result and its question analysis.
 */
public class ReviewAnalysisPresenterImpl extends BasePresenter<IReviewAnalysisView> implements IReviewAnalysisPresenter {

    /**
     * Built in initModel with the view; both request methods rely on it.
     */
    private IReviewAnalysisModel iReviewAnalysisModel;

    public ReviewAnalysisPresenterImpl(IReviewAnalysisView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iReviewAnalysisModel = new ReviewAnalysisModelImpl(mView);
    }

    @Override
    public void getReviewResult(GetReviewResultRequest getReviewResultRequest) {
        mView.showProgress("");
        iReviewAnalysisModel.getReviewResult(getReviewResultRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The full review result is parsed as GetReviewResultResponse.
                mView.getReviewResultCallback(JsonUtils.deserialize(data, GetReviewResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getReviewAnalysisError();
            }
        });
    }

    @Override
    public void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest) {
        mView.showProgress("");
        iReviewAnalysisModel.reviewErrorQuestionAnalyze(reviewErrorAnalysisRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The error analysis is parsed as ReviewErrorAnalysisResponse but goes to the
                // same-named callback as the full result.
                mView.getReviewResultCallback(JsonUtils.deserialize(data, ReviewErrorAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Both requests fail into the same view method, so the view cannot tell which call
                // failed.
                mView.getReviewAnalysisError();
            }
        });
    }
}
