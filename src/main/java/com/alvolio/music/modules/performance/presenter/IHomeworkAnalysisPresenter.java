/*
 * The homework actions a presenter offers. Both analysis methods take
 * HomeworkErrorAnalysisRequest, while the result uses HomeworkAnalysisRequest.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;

public interface IHomeworkAnalysisPresenter {
    void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest);

    void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest);

    void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest);
}
