/*
 * Contract for fetching review questions, with the outcome delivered to the given listener rather
 * than returned.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;

public interface IGetReviewQuestionModel {
    void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest,
                                  TransactionListener transactionListener);
}
