/*
 * Sends friend requests to the server: one sends an add-friend message, and one answers a friend
 * application. Both pass their request and listener to the inherited get call with a fixed
 * endpoint. The constructor hands the view to the base class.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.SendAddFriendMessageRequest;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;

public class SendAddFriendModelImp extends BaseModel {
    public SendAddFriendModelImp(IBaseView mView) {
        super(mView);
    }


    public void sendAddFriendMessage(SendAddFriendMessageRequest sendAddFriendMessageRequest, TransactionListener transactionListener) {
        get(URLs.SEND_ADD_FRIEND_MESSAGE, sendAddFriendMessageRequest, transactionListener);
    }

    /**
     * Same call as sendAddFriendMessage, but aimed at the friend-apply endpoint.
     */
    public void agreeNewFriend(RefuseOrAgreeNewFriendRequest refuseOrAgreeNewFriendRequest, TransactionListener transactionListener) {
        get(URLs.FRIEDN_APPLY, refuseOrAgreeNewFriendRequest, transactionListener);
    }
}
