/*
 * Drives the question screen: collecting and un-collecting questions, deleting wrong questions,
 * and scoring a recorded answer. Scoring is a two-step chain. lastUpload sends the recording with
 * the question id as the upload tag. A good upload reply stores the file name and calls
 * singleTestResult with the tag and the returned server path. singleTestResult then posts a
 * SubmitEvent on the bus, carrying the result data and the file name, instead of calling the view.
 * Upload errors go to the view's lastUploadErrorCallback. The other requests parse their reply and
 * call the matching view callback.
 */
package com.alvolio.music.modules.practice.presenter;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.myLibrary.vo.response.SingleTestResultResponse;
import com.alvolio.music.modules.practice.model.ITestingModel;
import com.alvolio.music.modules.practice.model.TestingModelImpl;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.JsonUtils;

import java.io.File;

public class TestingPresenterImpl extends BasePresenter<ITestingView> implements ITestingPresenter {


    /**
     * Created in initModel, and null before that.
     */
    private ITestingModel iTestingModel;
    /** The recording whose upload is being scored */
    private String recordFileName;

    public TestingPresenterImpl(ITestingView iTestingView) {
        super(iTestingView);
    }

    @Override
    public void questionCollection(CollectionRequest collectionRequest) {
        // The collect, cancel and delete handlers call super.onSuccess first, then parse with
        // readResponse and hand the result to the view.
        iTestingModel.questionCollection(collectionRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                super.onSuccess(resultBody);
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
        // The file name is copied at call time, so the event names the file that triggered this
        // request even if another upload overwrites recordFileName before the reply arrives.
        final String fileName = recordFileName;
        iTestingModel.singleTestResult(singleTestResultRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                super.onSuccess(resultBody);
                SingleTestResultResponse response = JsonUtils.readResponse(new SingleTestResultResponse(), resultBody);
                // the question pages show the result; no data asks for another try
                SubmitEvent event = new SubmitEvent();
                // Only a code of 0 passes data on. Any other code sends a null, which the earlier
                // comment says makes the question pages ask for another try.
                event.data = response.code == 0 ? response.data : null;
                // This pairs the score with the recording, using the name set in lastUpload just
                // before this call.
                event.fileName = fileName;
                BusProvider.getBusInstance().post(event);
            }
        });
    }


    @Override
    public void initModel() {
        iTestingModel = new TestingModelImpl();
    }

    @Override
    public void lastUpload(final File file, UIProgressListener uiProgressListener, int whichPractice) {
        // whichPractice, the question's id, comes back as the tag
        iTestingModel.uploadWithTag(file, uiProgressListener, new TransactionListener() {
            @Override
            public void onSuccess(String data, Object tag) {
                UploadPhotoResponse response = JsonUtils.deserialize(data, UploadPhotoResponse.class);
                // Scoring goes on only if the reply parsed, its code is 0 and a server path came
                // back. Otherwise the chain stops here.
                if (response != null && response.code == 0 && response.img_path != null) {
                    // This must be set before calling singleTestResult, because that method reads
                    // the field when it starts.
                    recordFileName = file.getName();
                    // The tag is the whichPractice int, so question 7 becomes the id string "7".
                    // It is paired with the path the server returned.
                    singleTestResult(new SingleTestResultRequest(String.valueOf(tag), response.img_path));
                } else {
                    // If the body did not parse, the view gets the tag (the question id) as the
                    // reason. If it parsed but was rejected, the view gets the server's msg.
                    mView.lastUploadErrorCallback(response == null ? tag : response.msg);
                }
            }

            @Override
            public void onFailure(NetWorkException e, Object tag) {
                // A network failure passes the exception itself as the reason.
                mView.lastUploadErrorCallback(e);
            }
        }, whichPractice);
    }
}
