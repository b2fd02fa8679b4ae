/*
 * Wraps one content string, set through the constructor.
 */
package com.alvolio.music.modules.parents.bean;

/**
 * 编辑孩子实体类
 *
 */
public class MyChildBean {
    public MyChildBean(String content) {
        this.content = content;
    }

    public String content;
}
