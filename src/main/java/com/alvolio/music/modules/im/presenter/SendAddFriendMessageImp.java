/*
 * Uses a SendAddFriendModelImp created in initModel, which must run before either request. Each
 * request gets its own listener, and both judge success through isOk, so a body that parses with
 * code 0 is the only success. A network failure and a bad answer reach the same error callback.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.modules.im.model.SendAddFriendModelImp;
import com.alvolio.music.modules.im.view.SendAddFriendMessageView;
import com.alvolio.music.modules.im.vo.SendAddFriendMessageRequest;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;
import com.alvolio.music.utils.JsonUtils;

/**
 * Friend requests over SendAddFriendModelImp: send one, or answer one (agree or refuse).
 */
public class SendAddFriendMessageImp extends BasePresenter<SendAddFriendMessageView> {
    private SendAddFriendModelImp model;

    public SendAddFriendMessageImp(SendAddFriendMessageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new SendAddFriendModelImp(mView);
    }

    public void sendAddFriendMessage(SendAddFriendMessageRequest request) {
        model.sendAddFriendMessage(request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                if (isOk(data)) {
                    mView.sendAddFriendMessageCallBack();
                } else {
                    mView.sendAddFriendMessageError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.sendAddFriendMessageError();
            }
        });
    }

    public void agreeOrRefuse(RefuseOrAgreeNewFriendRequest request) {
        model.agreeNewFriend(request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                if (isOk(data)) {
                    // Unlike sending, a successful agree or refuse passes the raw JSON on, leaving
                    // the view to read whatever else the body holds.
                    mView.agreeOrRefuseCallBack(data);
                } else {
                    mView.agreeOrRefuseError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.agreeOrRefuseError();
            }
        });
    }

    /**
     * Parses only the shared BaseResponse fields: {"code":0} gives true, while {"code":2} or a
     * body that deserializes to null gives false.
     */
    private static boolean isOk(String data) {
        BaseResponse response = JsonUtils.deserialize(data, BaseResponse.class);
        return response != null && response.code == 0;
    }
}
