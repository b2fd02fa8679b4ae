package com.alvolio.music.modules.musicMap.bean;

/**
 * A category of the shop map's grid: its name, its code and its icon.
 */
public class MusicTypeBean {
    public String music_name;
    public String music_type;
    public int drawableRes;

    public MusicTypeBean(String music_name, String music_type, int drawableRes) {
        this.music_name = music_name;
        this.music_type = music_type;
        this.drawableRes = drawableRes;
    }
}
