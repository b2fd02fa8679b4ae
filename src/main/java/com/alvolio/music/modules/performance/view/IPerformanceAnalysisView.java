package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentSimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.PracticeExamAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;

/**
 * Exam analyze
 */

public interface IPerformanceAnalysisView extends IBaseView {
    // test result analyze
    void testResultAnalyzeCallback(PerformanceAnalysisResponse callback);

    // practice error question analyze
    void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse callback);

    // practice all question analyze
    void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse callback);

    // simulation all question analyze
    void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse callback);

    // load practice record
    void loadPracticeRecordCallback(LoadPracticeRecordResponse callback);

    // get my child simulation exam all question analyze
    void getParentSimulationAllQuestionAnalyzeCallback(PracticeExamAnalyzeResponse callback);

    // get my child simulation exam all all question analyze
    void getParentSimulationAllAllQuestionAnalyzeCallback(ParentSimulationAllQuestionAnalyzeResponse callback);
}
