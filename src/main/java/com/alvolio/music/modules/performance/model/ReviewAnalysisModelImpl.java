/*
 * Sends review analysis requests through BaseModel.get. getReviewResult passes its request object
 * whole to URLs.P_URLS.parentReviewResult. reviewErrorQuestionAnalyze flattens its request with
 * getMapParams before calling URLs.REVIEWERRORQUESTIONANALYZE.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;

import java.util.Map;

public class ReviewAnalysisModelImpl extends BaseModel implements IReviewAnalysisModel {


    public ReviewAnalysisModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void getReviewResult(GetReviewResultRequest getReviewResultRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.parentReviewResult, getReviewResultRequest, transactionListener);
    }

    @Override
    public void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest, TransactionListener transactionListener) {
        Map<String, String> mapParams;
        // qid is tested for null here rather than for -1 as in the homework and practice models. A
        // null qid makes getMapParams receive "qid", and any set qid calls it with no names.
        if (reviewErrorAnalysisRequest.qid != null) {
            mapParams = reviewErrorAnalysisRequest.getMapParams();
        } else {
            mapParams = reviewErrorAnalysisRequest.getMapParams("qid");
        }

        get(URLs.REVIEWERRORQUESTIONANALYZE, mapParams, transactionListener);

    }
}
