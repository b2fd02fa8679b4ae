/*
 * Holds name, student_id and score, all as public String fields.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * 阅读消息
 */
public class ExamNotificationBean {
    public String name;
    public String student_id;
    public String score;
}
