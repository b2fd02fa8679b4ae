package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * One news item (school news, or the company information list): title, picture, visits and
 * the time in seconds.
 */
public class SchoolMessageBean {
    private String id;
    private String title;
    private String create_time;
    private String visited_num;
    private String main_picture_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getVisited_num() {
        return visited_num;
    }

    public void setVisited_num(String visited_num) {
        this.visited_num = visited_num;
    }

    public String getMain_picture_url() {
        return main_picture_url;
    }
}
