/*
 * Declares the callbacks through which ScantronPresenterImpl hands each parsed submit reply back
 * to the screen.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.HomeworkResponse;
import com.alvolio.music.modules.practice.vo.response.PracticeSubmitResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;

public interface IScantronView extends IBaseView {
    /**
     * Each callback receives the response exactly as parsed, with no code check by the presenter.
     */
    void practiceSubmitCallback(PracticeSubmitResponse response);
    void homeworkSubmitCallback(HomeworkResponse response);
    void reviewSubmitCallback(ReviewResponse response);
}
