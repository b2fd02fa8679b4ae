/*
 * Holds a signed-in user's profile as one row of an xUtils database table, keyed by uid, with
 * school, class, teacher and pop-up fields alongside it. Columns marked with a default of "0" get
 * that default in the table definition when a row leaves them unset.
 */
package com.alvolio.music.modules.login.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 登录实体对象
 *
 */

public class LoginInfo {

    /**
     * uid is the table's primary key, so each stored profile needs a distinct uid.
     */
    @Id
    public String uid;
    public String name;  //学生姓名
    public String mobile;
    public String password;
    public String create_time;
    public String state;
    public int children_num;
    @Column(defaultValue = "0")
    public String school_id;
    public String school_name;
    public int grade;//年级
    public int semester;//学期
    public String teacher_name;//老师姓名
    @Column(defaultValue = "0")
    public String sex;//性别
    @Column(defaultValue = "0")
    public String student_no;//学生学号
    public String room_name;//班级名字
    @Column(defaultValue = "0")
    public String room_id;//班级id
    @Column(defaultValue = "0")
    public String admin_id;//管理员id

    public int client;

    public String head_img;//头像地址

    public String vip_id;  //VIP学生的vip_id

    public String popup_url;  //弹层的地址

    public String popup_content;  //弹层的内容

    public @Column(defaultValue = "0")   //token是否过期： 0：没有过期   1：过期
    int login_state;

}
