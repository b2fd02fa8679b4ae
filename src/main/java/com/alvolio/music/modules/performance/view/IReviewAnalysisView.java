/*
 * Declares the view callbacks for review analysis: two getReviewResultCallback overloads, chosen
 * at compile time by the response type, and a no-argument error notification.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;

/**
 * Review analyze
 */

public interface IReviewAnalysisView extends IBaseView {
    void getReviewResultCallback(GetReviewResultResponse response);

    void getReviewResultCallback(ReviewErrorAnalysisResponse response);

    void getReviewAnalysisError();
}
