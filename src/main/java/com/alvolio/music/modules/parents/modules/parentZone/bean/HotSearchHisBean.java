/*
 * One search-history row stored in the local xUtils database, keyed by the @Id field id.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

import com.lidroid.xutils.db.annotation.Id;

public class HotSearchHisBean {
    @Id
    public String id;
    public String p_id;//写本地数据库 无需对应服务器字段名
    public String content;
    public String creat_time;//写本地数据库 无需对应服务器字段名
}
