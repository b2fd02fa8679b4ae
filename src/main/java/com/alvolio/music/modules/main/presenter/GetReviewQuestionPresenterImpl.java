/*
 * Requests review questions for its view: initModel builds the model with the view, and
 * getReviewQuestion sends the request. On success the JSON reply is deserialized into
 * GetReviewQuestionResponse and passed to the view. initModel must run first, or the model field
 * is still null.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.GetReviewQuestionModelImpl;
import com.alvolio.music.modules.main.model.IGetReviewQuestionModel;
import com.alvolio.music.modules.main.view.IGetReviewQuestionView;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetReviewQuestionPresenterImpl extends BasePresenter<IGetReviewQuestionView>
        implements IGetReviewQuestionPresenter{

    IGetReviewQuestionModel iGetReviewQuestionModel;

    public GetReviewQuestionPresenterImpl(IGetReviewQuestionView iGetReviewQuestionView){
        super(iGetReviewQuestionView);
    }

    @Override
    public void initModel() {
        // The view is handed to the model as well, so the base model can use it.
        iGetReviewQuestionModel=new GetReviewQuestionModelImpl(mView);
    }

    @Override
    public void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest) {
        // The listener is constructed with mView, unlike the other presenters here, so the base
        // listener can act on the view.
        iGetReviewQuestionModel.getReviewQuestion(reviewQuestionRequest, new TransactionListener(mView) {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getReviewQuestionCallback(JsonUtils.deserialize(data, GetReviewQuestionResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // Only the base handling runs on failure; the view gets no dedicated error
                // callback.
                super.onFailure(exception);
            }
        });
    }
}
