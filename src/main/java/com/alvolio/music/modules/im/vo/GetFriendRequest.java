package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * Friend list request: the user and the time of the last sync (0 = all).
 */
public class GetFriendRequest extends BaseRequest {
    public int uid;
    public int timestamp;
}
