/*
 * Contract for fetching the friend list of a GetFriendRequest's user.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.GetFriendRequest;

public interface GetFriendListPresenter {
    void getFriendList(GetFriendRequest getFriendRequest);
}
