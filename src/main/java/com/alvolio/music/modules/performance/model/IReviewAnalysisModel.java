/*
 * Contract for review analysis, implemented by ReviewAnalysisModelImpl: one call loads a review's
 * overall result and one its question analysis, each reporting to the given TransactionListener.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;

public interface IReviewAnalysisModel {
    void getReviewResult(GetReviewResultRequest getReviewResultRequest, TransactionListener transactionListener);

    void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest, TransactionListener transactionListener);
}
