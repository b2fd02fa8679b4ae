/*
 * Loads one page of exam records for the given request.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public interface IPerformancePresenter {
    void loadTestResult(LoadTestResultRequest loadTestResultRequest);
}
