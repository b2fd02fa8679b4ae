package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 已收到的最大消息id (IM_DB table), one row per user; offline messages are fetched from it.
 */
public class OffLineBean {

    /** 用户id */
    @Id
    public int id;

    public int messageid;

    public OffLineBean() {
    }

    public OffLineBean(int id, int messageid) {
        this.id = id;
        this.messageid = messageid;
    }
}
