/*
 * Presenter contract that starts a review-question request for the given parameters.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;

public interface IGetReviewQuestionPresenter {
     void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest);
}
