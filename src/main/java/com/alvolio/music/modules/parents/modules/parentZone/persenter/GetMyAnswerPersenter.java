/*
 * Requests the my-answer list through GetMyAnswerModel and delivers it to the IGetMyAnswerView,
 * with getMyAnswerCallBack on success and getMyAnswerError on a network failure. initModel must
 * run before getMyAnswer, since it is the only place qaModel is assigned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetMyAnswerModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetMyAnswerView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyAnswerRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetMyAnswerPersenter extends BasePresenter<IGetMyAnswerView> {

    GetMyAnswerModel qaModel;

    public GetMyAnswerPersenter(IGetMyAnswerView view) {
        super(view);
    }

    @Override
    public void initModel() {
        qaModel= new GetMyAnswerModel();
    }

    public void getMyAnswer(GetMyAnswerRequest request) {
        // Unlike most presenters here, the listener is built with mView, so its base class
        // receives the view as well.
        qaModel.getMyAnswer(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // The reply is parsed as GetTopicTitleResponse, the same type
                // GetTopicTitlePersenter uses.
                mView.getMyAnswerCallBack(JsonUtils.deserializeWithNull(object, GetTopicTitleResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                mView.getMyAnswerError();
            }
        });
    }


}
