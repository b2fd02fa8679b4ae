package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 讨论组列表上次同步时间 (IM_DB table), one row per user.
 */
public class DiscussionLastUpdateBean {

    /** 用户id */
    @Id
    public int id;

    public String lastUpdateTime;
}
