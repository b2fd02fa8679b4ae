/*
 * Public fields describing one student account row, plus two view flags, deleteVisible and
 * isCurrStudent, that AccountManagerViewHolder reads when it binds the row.
 */
package com.alvolio.music.modules.parents.modules.mine.bean;

/**
 * className：AccountManagerBean
 */
public class AccountManagerBean {
    public String uid;

    public String head_img;

    public String id;

    public String name;

    public String sex;

    public String student_id;

    public String student_no;

    public String school_id;

    public boolean deleteVisible;

    public boolean isCurrStudent;
}
