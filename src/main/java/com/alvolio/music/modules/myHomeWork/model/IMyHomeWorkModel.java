package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

/**
 * Homework list of the student; the reply arrives on the listener.
 */
public interface IMyHomeWorkModel {
    void getMyTask(GetMyTaskRequest getMyTaskRequest, TransactionListener transactionListener);
}
