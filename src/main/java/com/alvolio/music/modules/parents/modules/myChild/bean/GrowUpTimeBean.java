package com.alvolio.music.modules.parents.modules.myChild.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 成长档案上次同步时间 (archivers_db table), one row per parent and child.
 */
public class GrowUpTimeBean {

    /** "uid_studentId" */
    @Id
    public String id;

    /** 服务器返回的同步时间，下次请求作 last_time */
    public long time;
}
