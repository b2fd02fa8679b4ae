/*
 * Runs the error-book request through the model and reports back to the view. A parsed
 * GetErrorQuestionResponse goes to getErrorQuestionCallback, while an unparseable body or a
 * network failure goes to getErrorQuestionCallbackError.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.model.ErrorModelImpl;
import com.alvolio.music.modules.myLibrary.model.IErrorModel;
import com.alvolio.music.modules.myLibrary.view.IErrorView;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the pages of the error book.
 */
public class ErrorPresenterImpl extends BasePresenter<IErrorView> implements IErrorPresenter {

    private IErrorModel iErrorModel;

    public ErrorPresenterImpl(IErrorView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // getErrorQuestion calls this model, so initModel must have run first.
        iErrorModel = new ErrorModelImpl();
    }

    @Override
    public void getErrorQuestion(GetErrorQeustionRequest request) {
        iErrorModel.getErrorQuestion(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetErrorQuestionResponse response = JsonUtils.deserialize(data, GetErrorQuestionResponse.class);
                // A body that cannot be parsed is reported the same way as a network failure.
                if (response == null) {
                    mView.getErrorQuestionCallbackError();
                    return;
                }
                // Every parsed reply is passed on whatever its code, so the view checks the code
                // itself.
                mView.getErrorQuestionCallback(response);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getErrorQuestionCallbackError();
            }
        });
    }
}
