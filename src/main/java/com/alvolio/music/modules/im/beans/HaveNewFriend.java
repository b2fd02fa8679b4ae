package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 新朋友红点 (have_newfriend_db table), one row per user.
 */
public class HaveNewFriend {

    /** 用户id */
    @Id
    public String id;

    /** 未看的好友申请数 */
    public int hasNewFriend;
}
