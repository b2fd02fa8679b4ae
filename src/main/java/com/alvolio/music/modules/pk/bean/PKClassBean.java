/*
 * One classmate in a class PK, kept as a row of a local xUtils table keyed by the string id. Each
 * public field is stored as a column of that row.
 */
package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 班级PK的同学 (class_pk_bean_db table).
 */
public class PKClassBean {

    @Id
    public String id;

    public String school_id;
    public String student_no;
    public String name;
    public String home_mobile;
    public String create_time;
    public String state;
    public String room_id;
    public int ranking;
    public boolean isCheck;
}
