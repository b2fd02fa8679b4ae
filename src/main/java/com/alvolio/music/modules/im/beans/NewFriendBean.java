/*
 * Holds one friend request as a row of new_friend_db, keyed "uid_fid", so saveOrUpdate of a later
 * request between the same pair replaces the earlier row. FriendDBUtil.saveToDB fills it from a
 * friend push.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 好友申请 (new_friend_db table): the applicant's profile and the state of the request.
 */
public class NewFriendBean implements Serializable {

    /** "uid_fid" */
    @Id
    private String id;

    /** 当前登录用户 */
    private int u_id;

    /** 申请人 */
    private int from_id;
    /**
     * These are the applicant's profile columns. Only name, sex, head_img, reason and create_time
     * have accessors here, and FriendDBUtil fills just those.
     */
    private String mobile;
    private String name;
    private String password;
    private String sex;
    private String school_id;
    private String admin_id;
    private String student_id;
    private String student_no;
    private String grade;
    private String semester;
    private String client;
    private String head_img;
    private String state;
    private String vip_id;
    private String room_id;
    private String reason;
    private String create_time;

    /** "0" 待验证, "1" 已同意, "2" 已拒绝, "5" 已发送申请 */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * FriendDBUtil.saveToDB stores its int status here as a string, such as "0", "3" or "4".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Milliseconds as a decimal string: saveToDB multiplies the push's seconds by 1000, so
     * 1500000000 becomes "1500000000000".
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
