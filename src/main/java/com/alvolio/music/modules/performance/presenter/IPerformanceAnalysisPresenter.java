/*
 * Lists every exam and practice result request a presenter must offer. Student and parent variants
 * take different request classes, and the question analyses are split into error, all and
 * simulation calls.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.home.request.ParentPracticeRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetParentExamAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;

/**
 * Exam / practice results and their question analysis.
 */
public interface IPerformanceAnalysisPresenter {
    /**
     * Student exam result.
     */
    void testResultAnalyze(PerformanceAnalysisRequest request);

    /**
     * Parent's view of an exam result, with its own request class.
     */
    void testParentResultAnalyze(ParentExamRecordResultRequest request);

    void loadPracticeRecord(PerformanceAnalysisRequest request);

    /**
     * Parent's view of a practice record.
     */
    void loadParentPracticeRecord(ParentPracticeRecordResultRequest request);

    /**
     * Only the wrongly answered practice questions.
     */
    void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest request);

    /**
     * Every practice question, with the same request type as the error analysis.
     */
    void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest request);

    /**
     * Every question of a simulation exam.
     */
    void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest request);

    /** single or error questions: a flat list */
    void getParentSimulationAllQuestionAnalyze(GetParentExamAnalysisRequest request);

    /** all questions: grouped stype -> question_type */
    void getParentSimulationAllAllQuestionAnalyze(GetParentExamAnalysisRequest request);
}
