/*
 * Plain data holder for one activity entry: title, creation time, visit count, page url, main
 * picture url and id, each read and written through a matching getter and setter.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * 最新活动
 */
public class ActivityBean {
    private String title;
    /**
     * create_time and visited_num are kept as Strings, so any date handling or counting needs the
     * caller to parse them first.
     */
    private String create_time;
    private String visited_num;
    private String url;
    private String main_picture_url;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVisited_num() {
        return visited_num;
    }

    public void setVisited_num(String visited_num) {
        this.visited_num = visited_num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMain_picture_url() {
        return main_picture_url;
    }

    public void setMain_picture_url(String main_picture_url) {
        this.main_picture_url = main_picture_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
