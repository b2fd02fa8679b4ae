package com.alvolio.music.modules.im.vo.request;

import com.lidroid.xutils.DbUtils;

/**
 * A local search of a discussion's history: runs against the given IM database.
 */
public class SearchDiscussionMessageRequest {
    public String uid;
    public int disId;
    public String text;
    public DbUtils imDB;

    public SearchDiscussionMessageRequest(String uid, int disId, String text, DbUtils imDB) {
        this.uid = uid;
        this.disId = disId;
        this.text = text;
        this.imDB = imDB;
    }
}
