/*
 * Contract for the homework analysis requests that HomeworkAnalysisModelImpl sends: one call for
 * the overall homework result and two for question analysis sharing HomeworkErrorAnalysisRequest.
 * Each method is void and reports through a TransactionListener.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;

public interface IHomeworkAnalysisModel {
    void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest,TransactionListener transactionListener);

    void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest, TransactionListener transactionListener);

    void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest, TransactionListener transactionListener);
}
