/*
 * Loads a review result, or the analysis of its wrong questions.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;

public interface IReviewAnalysisPresenter {
    void getReviewResult(GetReviewResultRequest getReviewResultRequest);

    void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest);
}
