/*
 * Holds one friend of the signed-in user as a database row keyed by "uid_fid", with private fields
 * behind accessors. Besides the server's profile data, it keeps pinyin forms of the name for
 * search and sortLetters for grouping the A-Z list. When mark_name is not empty, it replaces
 * friend_name in the list and search rows.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 好友 (IM_DB table), one row per user and friend.
 */
public class FriendsBean {

    /** "uid_fid" */
    @Id
    private String id;

    /** 当前登录用户 */
    private String UserID;
    private String friend_id;
    private String friend_name;
    private String mark_name;
    private String gender;
    private String grade;
    private String school;
    private String url;
    private String vip_id;

    /** "1" 消息免打扰 */
    private String is_shield;

    /** "0" 好友 */
    private String state;

    /** 排序和搜索用 */
    private String allPinyin;
    private String firstPinyin;
    /**
     * FriendListAdapter uses its first char as the section; a null or empty value goes to '#'.
     */
    private String sortLetters;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_name() {
        return friend_name;
    }

    /**
     * May be null or empty; callers test it with StringUtils.isEmpty before falling back to
     * getFriend_name.
     */
    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public String getSchool() {
        return school;
    }

    public String getUrl() {
        return url;
    }

    public String getVip_id() {
        return vip_id;
    }

    public String getIs_shield() {
        return is_shield;
    }

    public String getAllPinyin() {
        return allPinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
