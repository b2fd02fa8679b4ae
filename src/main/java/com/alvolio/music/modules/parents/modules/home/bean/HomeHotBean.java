/*
 * Wraps a single content string, assigned by its only constructor.
 */
package com.alvolio.music.modules.parents.modules.home.bean;

public class HomeHotBean {
    public String content;

    public HomeHotBean(String content) {
        this.content = content;
    }
}
