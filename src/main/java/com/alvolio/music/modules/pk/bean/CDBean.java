package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * PK 冷却时间 (cdbean_db table).
 */
public class CDBean {

    @Id
    public String id;

    /** 上次PK时间 */
    public long timeLog;
    public boolean canPK;
}
