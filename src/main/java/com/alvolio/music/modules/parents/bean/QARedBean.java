/*
 * Holds four red-dot counters for one logged-in parent, keyed by id as the xUtils primary key.
 * Each counter follows the rule that 0 means no message, so any other value calls for a dot. The
 * getters and setters read and write the public fields directly without checks, so both ways of
 * access see the same state.
 */
package com.alvolio.music.modules.parents.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * QA消息红点
 *
 */
public class QARedBean {

    /**
     * 当前登录的家长id
     */
    @Id
    public String id;

    /**
     * 学校通知消息红点，0为无消息
     */
    public int school_message_red;

    /**
     * QA消息红点，0为无消息
     */
    public int qa_message_red;

    /**
     * 资讯消息红点，0为无消息
     */
    public int information_message_red;

    /**
     * 活动消息红点，0为无消息
     */
    public int activity_message_red;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSchool_message_red() {
        return school_message_red;
    }

    public void setSchool_message_red(int school_message_red) {
        this.school_message_red = school_message_red;
    }

    public int getQa_message_red() {
        return qa_message_red;
    }

    public void setQa_message_red(int qa_message_red) {
        this.qa_message_red = qa_message_red;
    }

    public int getInformation_message_red() {
        return information_message_red;
    }

    public void setInformation_message_red(int information_message_red) {
        this.information_message_red = information_message_red;
    }

    public int getActivity_message_red() {
        return activity_message_red;
    }

    public void setActivity_message_red(int activity_message_red) {
        this.activity_message_red = activity_message_red;
    }
}
