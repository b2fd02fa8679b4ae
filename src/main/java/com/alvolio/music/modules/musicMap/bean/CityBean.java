package com.alvolio.music.modules.musicMap.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city of the city list: its name (without "市"), its code, and its districts.
 */
public class CityBean implements Serializable {

    private String city_name;
    private String city_number;
    private List<Region> citys;

    public String getCity_name() {
        return city_name;
    }

    public String getCity_number() {
        return city_number;
    }

    public List<Region> getCitys() {
        return citys;
    }
}
