/*
 * Friend-list answer; GetFriendListPresenterImp forwards it only when the inherited code is 0.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;

public class GetFriendResponse extends BaseResponse {
    public FriendsFromServerBean data;
}
