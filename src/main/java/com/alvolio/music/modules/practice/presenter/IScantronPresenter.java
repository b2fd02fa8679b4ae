/*
 * Declares the presenter side of answer-sheet submission: the screen passes a built request and
 * receives the parsed server reply through IScantronView.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;

public interface IScantronPresenter {

    /*****
     * 模拟考试提交和普通练习提交一样
     * ****/
    void practiceSubmit(BaseRequest submitRequest);
    /**
     * Homework and review use dedicated request types.
     */
    void homeworkSubmit(HomeworkRequest homeworkRequest);

    void reviewSubmit(ReviewRequest reviewRequest);
}
