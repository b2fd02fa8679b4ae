package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * An institution activity in full: title, time in seconds, editor, an HTML body (context) and a link.
 */
public class ActivityDetailBean {
    private String title;
    private String create_time;
    private String editor;
    private String context;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEditor() {
        return editor;
    }

    public String getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
