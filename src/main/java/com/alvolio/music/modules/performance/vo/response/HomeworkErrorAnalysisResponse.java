package com.alvolio.music.modules.performance.vo.response;

/**
 * Homework error / single question analysis; same shape as the practice one.
 */
public class HomeworkErrorAnalysisResponse extends PracticeErrorQuestionAnalyzeResponse {
}
