/*
 * Receives the raw JSON of an answered friend request.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;


public interface NewFriendView extends IBaseView {
    void agreeOrRefuseCallBack(String data);
}
