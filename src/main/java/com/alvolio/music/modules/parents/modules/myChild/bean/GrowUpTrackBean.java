/*
 * Holds one growth-track entry that is read only through getters; nothing in the class sets its
 * fields, so a field missing from the parsed data stays null, or 0 for type.
 */
package com.alvolio.music.modules.parents.modules.myChild.bean;

/**
 * One entry of the growth track: type 1 an exam, type 2 a homework.
 */
public class GrowUpTrackBean {
    private String id;
    private int type;
    private String analytical;
    private String create_time;
    private String used_time;
    /**
     * Score and times stay text, so callers parse them and must handle null or empty values.
     */
    private String score;
    private String record_id;
    private String homeworks_id;
    private String homeworks_record_id;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAnalytical() {
        return analytical;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUsed_time() {
        return used_time;
    }

    public String getScore() {
        return score;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getHomeworks_id() {
        return homeworks_id;
    }

    public String getHomeworks_record_id() {
        return homeworks_record_id;
    }
}
