/*
 * Carries one text item of a message, type 0 by default. The two-argument constructor lets callers
 * tag text with another type.
 */
package com.alvolio.music.modules.im.beans;

/**
 * 文字 (type 0).
 */
public class SimpleData extends BaseData {

    public String content;

    public SimpleData() {
        type = 0;
    }

    public SimpleData(String content) {
        this(0, content);
    }

    public SimpleData(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
