package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Answer to a friend request: state 1 agrees (with a remark name), 2 refuses (with a reason).
 */
public class RefuseOrAgreeNewFriendRequest extends BaseRequest {
    public int fid;
    public int uid;
    public int state;
    public String markname;
    public String reason;
}
