package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 讨论组成员 (IM_DB table). A tile of the member grid that is not a member (isHeader) carries its
 * kind: 1 添加, 2 删除.
 */
public class DiscussionMemberBean {

    /** "disId_uid" */
    @Id
    public String id;

    public int dis_id;
    public int uid;
    public int sex;

    /** 1 已退出 */
    public int del;
    public String name;
    public String nickName;

    /** 群名片 */
    public String disMakeName;
    public String head_img;

    public boolean isHeader;
    public int kind;

    public DiscussionMemberBean() {
    }

    public DiscussionMemberBean(boolean isHeader, int kind) {
        this.isHeader = isHeader;
        this.kind = kind;
    }
}
