/*
 * Holds name, student_id and homework_num, all as public String fields.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * 作业未完成
 */
public class UnDoneHomeWorkBean {
    public String name;
    public String homework_num;
    public String student_id;
}
