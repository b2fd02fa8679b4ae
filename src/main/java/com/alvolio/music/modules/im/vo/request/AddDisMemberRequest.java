package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Adds users (comma separated uids) to a discussion (addDiscussionUser).
 */
public class AddDisMemberRequest extends BaseRequest {
    public int disc_id;
    public String uids;
}
