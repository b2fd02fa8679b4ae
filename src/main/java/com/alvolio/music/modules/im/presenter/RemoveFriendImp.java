/*
 * Holds a ChatNetModelImpl built in initModel, which must run before removeFriend posts its
 * request. Failures have no callback of their own and surface only as toasts through showToast.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.view.RemoveFriendView;
import com.alvolio.music.modules.im.vo.request.RemoveFriendRequest;
import com.alvolio.music.utils.JsonUtils;

/**
 * Removes a friend on the server (REMOVE_FRIEND); the view hears only of a success.
 */
public class RemoveFriendImp extends BasePresenter<RemoveFriendView> {
    private ChatNetModelImpl model;

    public RemoveFriendImp(RemoveFriendView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new ChatNetModelImpl(mView);
    }

    public void removeFriend(RemoveFriendRequest request) {
        model.post(URLs.REMOVE_FRIEND, request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = JsonUtils.deserialize(data, BaseResponse.class);
                // Success needs a parsed body with code 0. The raw JSON, not the parsed object, is
                // what removeFriendCallBack receives.
                if (response != null && response.code == 0) {
                    mView.removeFriendCallBack(data);
                } else {
                    // The server's msg is shown when the body parsed, and a fixed message covers a
                    // body that did not parse. A network failure shows another fixed message.
                    mView.showToast(response == null ? "删除好友失败" : response.msg);
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.showToast("网络异常");
            }
        });
    }
}
