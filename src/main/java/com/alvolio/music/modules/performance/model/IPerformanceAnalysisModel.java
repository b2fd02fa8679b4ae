/*
 * Contract for exam, practice and question analysis requests, implemented by
 * PerformanceAnalysisModelImpl. Several methods have a parent counterpart that takes a request
 * type from the parents module instead of PerformanceAnalysisRequest or
 * PracticeErrorQuestionAnalyzeRequest. Each method is void and reports through its
 * TransactionListener, so callers react inside the listener rather than to a return value.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.home.request.ParentPracticeRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetParentExamAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;

/**
 * 可以提供考试、练习、错题、成绩分析数据
 *
 */
public interface IPerformanceAnalysisModel {
    void testResultAnalyze(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener);

    void testParentResultAnalyze(ParentExamRecordResultRequest performanceAnalysisRequest, TransactionListener transactionListener);

    void loadPracticeRecord(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener);

    void loadParentPracticeRecord(ParentPracticeRecordResultRequest performanceAnalysisRequest, TransactionListener transactionListener);

    /**
     * These three methods share PracticeErrorQuestionAnalyzeRequest. Its reqType and qid fields
     * decide, in the implementation, which endpoint is called and which names go to getMapParams.
     */
    void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void getParentSimulationAllQuestionAnalyze(GetParentExamAnalysisRequest parentExamAnalysisRequest, TransactionListener transactionListener);
}
