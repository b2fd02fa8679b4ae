package com.alvolio.music.modules.musicMap.bean;

import java.io.Serializable;

/**
 * A district of a city, with its code.
 */
public class Region implements Serializable {

    public String region;
    public String number;
}
