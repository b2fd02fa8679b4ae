/*
 * Requests topic titles through GetTopciTitleModel and passes them to the IGetTopicTitleView.
 * initModel creates the model that getTopciTitle uses. Success parses into GetTopicTitleResponse
 * for getTopicTitleCallBack, and a network failure calls getTopicTitleError.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetTopciTitleModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetTopicTitleView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopciTitleRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetTopicTitlePersenter extends BasePresenter<IGetTopicTitleView> {

    GetTopciTitleModel qaModel;

    public GetTopicTitlePersenter(IGetTopicTitleView view) {
        super(view);
    }

    @Override
    public void initModel() {
        qaModel= new GetTopciTitleModel();
    }

    public void getTopciTitle(GetTopciTitleRequest request) {
        // The listener is built with mView, as in GetMyAnswerPersenter and GetMyQAPersenter, so
        // its base class also receives the view.
        qaModel.getTopciTitle(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // GetMyAnswerPersenter uses this same response type, so both views receive
                // GetTopicTitleResponse objects.
                mView.getTopicTitleCallBack(JsonUtils.deserializeWithNull(object, GetTopicTitleResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                mView.getTopicTitleError();
            }
        });
    }



}
