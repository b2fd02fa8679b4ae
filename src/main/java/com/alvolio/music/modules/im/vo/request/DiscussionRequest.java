package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Edits a discussion (setDiscussion): its topic and flags.
 */
public class DiscussionRequest extends BaseRequest {
    public int disc_id;
    public String topic;
    public String uids;
    public int is_open;
    public int is_classroom;
}
