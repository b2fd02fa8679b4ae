/*
 * Plain record of public String fields with no accessors, so even numeric-looking values such as
 * level and used_time stay text.
 */
package com.alvolio.music.modules.parents.modules.myChild.bean;

public class ChuangGuanRecordBean{

    public String create_time;
    public String state;
    public String through_name;
    public String tid;
    public String wid;
    public String m_student_id;
    public String id;
    public String wqid;
    public String client;
    public String level;
    public String used_time;
}
