/*
 * Receives the outcome of the homework request: either a parsed page or a bare error signal with
 * no detail.
 */
package com.alvolio.music.modules.myHomeWork.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;

/**
 * Callbacks of the homework list request.
 */
public interface IMyHomeWorkView extends IBaseView {
    /**
     * When the response code is 0, data is never null here.
     */
    void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse);

    void getMyTaskErrorCallback();
}
