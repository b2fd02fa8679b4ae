/*
 * Callbacks for sending a friend request and for agreeing to or refusing one.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;


public interface SendAddFriendMessageView extends IBaseView {
    void sendAddFriendMessageCallBack();

    void sendAddFriendMessageError();

    void agreeOrRefuseCallBack(String json);

    void agreeOrRefuseError();
}
