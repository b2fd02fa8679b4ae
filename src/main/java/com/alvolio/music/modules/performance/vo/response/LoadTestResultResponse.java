/*
 * Wraps a PracticePerformance as the test-result reply; the two-argument constructor passes a
 * fixed success message and the given code to the base response.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.PracticePerformance;

public class LoadTestResultResponse extends CallbackBaseResponse {
    public PracticePerformance data;

    public LoadTestResultResponse() {
    }

    public LoadTestResultResponse(int code, PracticePerformance data) {
        super("加载成功", code);
        this.data = data;
    }
}
