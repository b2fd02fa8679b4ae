/*
 * Creates its ChatNetModelImpl in initModel, which must come before getFriendList. The request is
 * a GET, and the answer splits into two view callbacks: the parsed response on success, or a bare
 * error with no detail.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Fetches the friend list (GET_FRIEND_LIST).
 */
public class GetFriendListPresenterImp extends BasePresenter<FriendView> implements GetFriendListPresenter {
    private ChatNetModelImpl model;

    public GetFriendListPresenterImp(FriendView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new ChatNetModelImpl(mView);
    }

    @Override
    public void getFriendList(GetFriendRequest getFriendRequest) {
        model.get(URLs.GET_FRIEND_LIST, getFriendRequest, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                GetFriendResponse response = JsonUtils.deserialize(data, GetFriendResponse.class);
                // Only a parsed body with code 0 counts as success. A body that does not parse, or
                // any other code such as 1, takes the error path, the same as a network failure.
                if (response != null && response.code == 0) {
                    mView.getFriendListCallBack(response);
                } else {
                    mView.getFriendListError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.getFriendListError();
            }
        });
    }
}
