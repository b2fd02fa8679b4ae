package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * A friend request from uid to fid with the text the receiver reads.
 */
public class SendAddFriendMessageRequest extends BaseRequest {
    public int fid;
    public int uid;
    public String reason;
}
