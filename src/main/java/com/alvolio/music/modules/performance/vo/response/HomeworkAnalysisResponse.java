package com.alvolio.music.modules.performance.vo.response;

/**
 * Homework result; same shape as an exam result.
 */
public class HomeworkAnalysisResponse extends PerformanceAnalysisResponse {
}
