package com.alvolio.music.modules.im.vo;

/**
 * Envelope of a pushed discussion event (codes 503-506): content is the event's own JSON.
 */
public class UpdateMemberDiscussion {
    public int code;
    public String content;
    public int disc_id;
    public int from;
    /** server time in seconds */
    public long time;
}
