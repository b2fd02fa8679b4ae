package com.alvolio.music.modules.im.vo.db;

/**
 * One hit of a local chat-history search.
 */
public class SearchMessageVO {
    public String id;
    public String fromId;
    public long createTime;
    public String content;
    public String friend_name;
    public String mark_name;
    public String url;
}
