package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;

/**
 * One song of the piano-key game: name, cover, the score file of its keys and the best score.
 */
public class PanioMusicBean implements Serializable {
    private String music_id;
    private String name;
    private String img_url;
    /** url of the song's key file: one key per line, "lane midi-note beats" */
    private String music_url;
    private String max_score;

    public String getMusic_id() {
        return music_id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMusic_url() {
        return music_url;
    }

    public String getMax_score() {
        return max_score;
    }

    public void setMax_score(String max_score) {
        this.max_score = max_score;
    }
}
