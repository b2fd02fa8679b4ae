/*
 * Requests QA answer data through GetQaAnswerModel and relays it to the IGetQAAnswerView, using
 * the same call-then-callback shape as the other presenters in this package. initModel creates the
 * model and must precede getQaAnswer.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetQaAnswerModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQAAnswerView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaAnswerRequest;
import com.alvolio.music.utils.JsonUtils;

public class GetQaAnswerPersenter extends BasePresenter<IGetQAAnswerView> {

    GetQaAnswerModel messageModel;

    public GetQaAnswerPersenter(IGetQAAnswerView view) {
        super(view);
    }

    @Override
    public void initModel() {
        messageModel=new GetQaAnswerModel();
    }

    public void getQaAnswer(GetQaAnswerRequest request){
        messageModel.getQaAnswer(request, new TransactionListener() {

            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // The reply is parsed as GetQADetailResponse, shared with GetQADetailPersenter, so
                // a change to that type affects the callbacks of both presenters' views.
                mView.getQAAnswerCallBack(JsonUtils.deserializeWithNull(object, GetQADetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                // Runs after the base listener's failure handling.
                mView.getQAAnswerError();
            }
        });
    }
}
