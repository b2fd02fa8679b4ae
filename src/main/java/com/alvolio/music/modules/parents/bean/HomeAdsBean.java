package com.alvolio.music.modules.parents.bean;

/**
 * One banner ad (getTeacherAd): its picture and the page it opens.
 */
public class HomeAdsBean {
    private int id;
    private String url;
    private String image_path;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_path() {
        return image_path;
    }
}
