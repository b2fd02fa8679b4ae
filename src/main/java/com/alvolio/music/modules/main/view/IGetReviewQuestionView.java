/*
 * Callback a view gets with the response to a review-question request.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;

public interface IGetReviewQuestionView extends IBaseView
{
    void getReviewQuestionCallback(GetReviewQuestionResponse getReviewQuestionResponse);
}
