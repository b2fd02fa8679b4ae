package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * A member's card in a discussion (setDiscussionUser).
 */
public class SetDisMarkNameRequest extends BaseRequest {
    public int disc_id;
    public int uid;
    public String markname;
}
