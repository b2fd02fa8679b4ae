/*
 * Holds one conversation of the message list as a database row: the last message's XML, a draft,
 * the unread count and the partner's display data. type and the id suffix tell a chat with a
 * friend (fid) apart from one in a discussion (dis_id). equals and hashCode use only id, so a copy
 * rebuilt elsewhere finds or replaces the same row.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 会话列表的一行 (IM_DB table): the last message with a friend or in a discussion.
 */
public class MessageListBean {

    /** "uid_fid_0" (单聊) or "uid_disId_1" (群聊) */
    @Id
    public String id;

    public int uid;
    /**
     * Used when type is 0; when type is 1, dis_id names the conversation instead.
     */
    public int fid;
    public int dis_id;

    /** 0 单聊, 1 群聊 */
    public int type;

    /** 最后一条消息 XML */
    public String content;

    /** 草稿 XML */
    public String draft;
    public long time;

    /** 未读数 */
    public int isRed;
    public String name;
    public String mark_name;
    public String imagePath;
    public String gender;
    public String grade;
    public String vip_id;
    public String schoolName;

    /** 1 草稿 */
    public int send_status;

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getFid() {
        return fid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    /** The same row: equal ids (copies coming back from the service find their item) */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A bean with a null id equals only itself.
        if (!(o instanceof MessageListBean) || id == null) {
            return false;
        }
        // The suffix keeps friend 5 and discussion 5 apart for user 7: "7_5_0" and "7_5_1" are
        // different ids and so different rows.
        return id.equals(((MessageListBean) o).id);
    }

    @Override
    public int hashCode() {
        // Equal ids hash alike, and null ids hash to 0.
        return id == null ? 0 : id.hashCode();
    }
}
