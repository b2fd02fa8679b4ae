package com.alvolio.music.modules.parents.modules.myChild.bean;

/**
 * A practice or exam record of the child as the parent record lists get it.
 */
public class ParentPracticeBean {
    private String id;
    private String record_id;
    private String name;
    /** 1 music, 2 painting, 3 combined */
    private String stype;
    private String score;
    private String avg_accuracy;
    private String used_time;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getName() {
        return name;
    }

    public String getStype() {
        return stype;
    }

    public String getScore() {
        return score;
    }

    public String getAvg_accuracy() {
        return avg_accuracy;
    }

    public String getUsed_time() {
        return used_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
