package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * 查找琴行: keyword, sort, city or district code, "longitude,latitude", range (km, "0" for the
 * whole city), attribute, the last shop's id for the next page, and category.
 */
public class GetMusicShopRequest extends BaseRequest {
    public String key;
    public String sort;
    public int country;
    public String geo;
    public String range;
    public String attr;
    public String id;
    public String category;
}
