package com.alvolio.music.modules.musicMap.bean;

/**
 * A course of a shop.
 */
public class ShopCourseBean {
    public String id;
    public String name;
    public String price;
    public String teacher;
    public String intro;
}
