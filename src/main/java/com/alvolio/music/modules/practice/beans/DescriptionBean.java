package com.alvolio.music.modules.practice.beans;

/**
 * One piece of a question's text: type 0 text, 1 image url, 2 video url.
 */
public class DescriptionBean {

    public int type;
    public String content;

    public DescriptionBean(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
