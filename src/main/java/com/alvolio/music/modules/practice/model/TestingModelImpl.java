/*
 * Sends the question-screen requests to the server. Collecting a question, cancelling a
 * collection, deleting a wrong question and fetching a single test result each go out as a GET
 * through BaseModel with a request object. Recorded files go through BaseModel's upload instead.
 * Unlike ScantronModelImpl, this class passes no view to BaseModel.
 */
package com.alvolio.music.modules.practice.model;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;

import java.io.File;

public class TestingModelImpl extends BaseModel implements ITestingModel {

    /**
     * All four request methods are plain GETs whose parsing is left to the presenter's listener.
     */
    @Override
    public void questionCollection(CollectionRequest collectionRequest, TransactionListener transactionListener) {
        get(URLs.QUESTIONCOLLECTION,collectionRequest,transactionListener);
    }

    @Override
    public void questionCancelCollecction(CollectionRequest collectionRequest, TransactionListener transactionListener) {
        get(URLs.DELQUESTIONCOLLECTION,collectionRequest,transactionListener);
    }

    @Override
    public void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest, TransactionListener transactionListener) {
        get(URLs.DELERRORQUESTION,delErrorQuestionRequest,transactionListener);
    }

    /**
     * The presenter calls this after an upload succeeds, sending the question id and the server
     * path of the uploaded file.
     */
    @Override
    public void singleTestResult(SingleTestResultRequest singleTestResultRequest, TransactionListener transactionListener) {
        get(URLs.SINGLETESTRESULT,singleTestResultRequest,transactionListener);
    }

    @Override
    public void uploadWithTag(File file, UIProgressListener uiProgressListener, TransactionListener transactionListener, int whichPractice) {
        // whichPractice is passed through to upload, and TestingPresenterImpl reads it back as the
        // tag in its listener callbacks.
        upload(file,URLs.UPLOAD,uiProgressListener,transactionListener,whichPractice);
    }
}
