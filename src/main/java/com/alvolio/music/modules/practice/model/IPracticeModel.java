/*
 * Network side of practice loading: each method takes a request object and reports the server's
 * reply only through the TransactionListener it is given. PracticePresenterImpl calls both
 * methods.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;

public interface IPracticeModel {
    void loadPractices(LoadPracticesRequest loadPracticesRequest, TransactionListener transactionListener);

    void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest, TransactionListener transactionListener);
}
