/*
 * Request naming friend fid and user uid for removing a friendship.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class RemoveFriendRequest extends BaseRequest {
    public int fid;
    public int uid;
}
