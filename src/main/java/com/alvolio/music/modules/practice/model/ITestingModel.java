/*
 * Callback-style contract for the answering screen's server calls. Each method only starts the
 * work and reports the outcome through the passed TransactionListener, and the upload also reports
 * progress through a UIProgressListener.
 */
package com.alvolio.music.modules.practice.model;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;

import java.io.File;

/**
 * The requests of the answering screen besides the downloads.
 */
public interface ITestingModel {
    void questionCollection(CollectionRequest collectionRequest, TransactionListener transactionListener);

    void questionCancelCollecction(CollectionRequest collectionRequest, TransactionListener transactionListener);

    void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest, TransactionListener transactionListener);

    void singleTestResult(SingleTestResultRequest singleTestResultRequest, TransactionListener transactionListener);

    /**
     * Unlike the other methods, which take only a request object, the upload takes the file
     * itself, a separate progress listener and an int whichPractice.
     */
    void uploadWithTag(File file, UIProgressListener uiProgressListener, TransactionListener transactionListener, int whichPractice);
}
