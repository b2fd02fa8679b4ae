/*
 * Friend-list answers: the parsed response on success, or a bare notice on any failure.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.GetFriendResponse;

public interface FriendView extends IBaseView {
    void getFriendListCallBack(GetFriendResponse response);

    void getFriendListError();
}
