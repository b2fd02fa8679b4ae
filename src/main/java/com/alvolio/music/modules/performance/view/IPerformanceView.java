/*
 * Screen contract for the exam record list: the presenter calls loadTestResultCallback with the
 * parsed response, or loadTestResultErrorCallback when loading fails.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;

/**
 * Exam record list
 */
public interface IPerformanceView extends IBaseView {
    void loadTestResultCallback(LoadTestResultResponse response);

    void loadTestResultErrorCallback();
}
