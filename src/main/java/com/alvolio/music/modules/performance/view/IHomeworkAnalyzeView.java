package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;

/**
 * 作业结果分析
 */

public interface IHomeworkAnalyzeView extends IBaseView {
    // test result analyze
    void homeworkResultAnalyzeCallback(HomeworkAnalysisResponse callback);

    // homework error analyze
    void getHomeworkErrorQuestionAnalyzeCallback(HomeworkErrorAnalysisResponse callback);

    // homework all question analyze
    void getHomeworkAllQuestionAnalyzeCallback(HomeworkAllAnalysisResponse callback);
}
