package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

/**
 * Loads one page of homework; the view gets getMyTaskCallback or getMyTaskErrorCallback.
 */
public interface IMyHomeWorkPresenter {
    void getMyTask(GetMyTaskRequest getMyTaskRequest);
}
