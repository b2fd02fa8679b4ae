/*
 * Presenter-side counterpart of ITestingModel without the listeners: each method takes only what
 * its request needs. lastUpload takes the file, a progress listener and whichPractice, the same
 * inputs as uploadWithTag minus its TransactionListener.
 */
package com.alvolio.music.modules.practice.presenter;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;

import java.io.File;

/**
 * Collect, un-collect, delete from the error book; results come back through ITestingView.
 */
public interface ITestingPresenter {
    void questionCollection(CollectionRequest collectionRequest);

    void questionCancelCollecction(CollectionRequest collectionRequest);

    void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest);

    void singleTestResult(SingleTestResultRequest singleTestResultRequest);

    void lastUpload(File file, UIProgressListener uiProgressListener, int whichPractice);
}
