package com.alvolio.music.modules.im.vo.request;

import com.lidroid.xutils.DbUtils;

/**
 * A local search of the one-to-one history with fid: runs against the given IM database.
 */
public class SearchMessageRequest {
    public String uid;
    public String fid;
    public String text;
    public DbUtils imDB;

    public SearchMessageRequest(String uid, String fid, String text, DbUtils imDB) {
        this.uid = uid;
        this.fid = fid;
        this.text = text;
        this.imDB = imDB;
    }
}
