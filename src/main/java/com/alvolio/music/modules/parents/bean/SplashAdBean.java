/*
 * Holds one splash ad's id, start and end times, show type, two image fields and a url.
 */
package com.alvolio.music.modules.parents.bean;

/**
 * 开屏广告
 *
 */
public class SplashAdBean {

    public String id;
    public long start_time;
    public long end_time;
    public int show_type;
    public String image;
    public String image1;
    public String url;
}
