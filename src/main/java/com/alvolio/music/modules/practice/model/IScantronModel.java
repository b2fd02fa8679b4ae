/*
 * Declares the calls that send a finished answer sheet to the server: practice or simulation
 * results, homework results and review results, each reporting back through the given
 * TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;

public interface IScantronModel {

    /******
     * 模拟考试提交
     * 练习提交
     * ****/
    void practiceSubmit(BaseRequest submitRequest, TransactionListener transactionListener);
    /**
     * Homework and review take their own request types, while practice accepts any BaseRequest.
     */
    void homeworkSubmit(HomeworkRequest homeworkRequest, TransactionListener transactionListener);
    void reviewSubmit(ReviewRequest reviewRequest,TransactionListener transactionListener);

}
