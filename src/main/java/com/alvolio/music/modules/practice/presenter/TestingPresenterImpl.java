package com.alvolio.music.modules.practice.presenter;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.model.ITestingModel;
import com.alvolio.music.modules.practice.model.TestingModelImpl;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

import java.io.File;

public class TestingPresenterImpl extends BasePresenter<ITestingView> implements ITestingPresenter {


    private ITestingModel iTestingModel;

    public TestingPresenterImpl(ITestingView iTestingView) {
        super(iTestingView);
    }

    @Override
    public void questionCollection(CollectionRequest collectionRequest) {
        iTestingModel.questionCollection(collectionRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                // Each success runs the base listener's handling first, then parses the body and
                // hands the result to the view.
                super.onSuccess(resultBody);
                // readResponse fills the fresh instance passed in; the cancel path uses the same
                // CollectionResponse type.
                CollectionResponse response = JsonUtils.readResponse(new CollectionResponse(), resultBody);
                mView.questionCollectionCallback(response);
            }
        });
    }

    @Override
    public void questionCancelCollecction(CollectionRequest collectionRequest) {
        iTestingModel.questionCancelCollecction(collectionRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                super.onSuccess(resultBody);
                CollectionResponse response=JsonUtils.readResponse(new CollectionResponse(),resultBody);
                // Cancel results go to their own view callback, separate from adding, though the
                // response type is shared.
                mView.questionCancleCollectionCallback(response);
            }
        });
    }

    @Override
    public void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest) {
        iTestingModel.delErrorQuestion(delErrorQuestionRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                super.onSuccess(resultBody);
                DelErrorQuestionResponse response=JsonUtils.readResponse(new DelErrorQuestionResponse(),resultBody);
                mView.delErrorQuestionCallback(response);
            }
        });
    }

    @Override
    public void singleTestResult(SingleTestResultRequest singleTestResultRequest) {

    }


    @Override
    public void initModel() {
        // Built without a view, unlike ScantronModelImpl; every request method dereferences this
        // field, so initModel must run first.
        iTestingModel = new TestingModelImpl();
    }

    @Override
    public void lastUpload(File file, UIProgressListener uiProgressListener, int whichPractice) {
    }
}
