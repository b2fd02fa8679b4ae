/*
 * Holds the display data of one forward target. Only name has a getter; head_url, sex and type are
 * set through setters and are not read in this class.
 */
package com.alvolio.music.modules.im.beans;

/**
 * A target (friend or discussion) a message is forwarded to.
 */
public class ForwardBean {

    private String name;
    private String head_url;
    private String sex;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }
}
