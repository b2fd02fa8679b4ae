/*
 * Holds the best scores of one piano-key song for one user, kept as a row of a local xUtils table
 * keyed by the string id. Only music_MY_MAX_SCORE can be read back through this class. The song
 * name and the overall best are set here and stored with the row.
 */
package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 弹弹琴块每首曲子的最高分 (paniogamegrade_db table), one row per music and user.
 */
public class PanioGameGradeBean {

    /** "musicId_uid" */
    @Id
    private String id;
    private String music_NAME;

    /** 全部玩家最高分 */
    private int music_TOTLE_MAX_SCORE;

    /** 我的最高分 */
    private int music_MY_MAX_SCORE;

    public void setId(String id) {
        this.id = id;
    }

    public void setMusic_NAME(String music_NAME) {
        this.music_NAME = music_NAME;
    }

    public void setMusic_TOTLE_MAX_SCORE(int music_TOTLE_MAX_SCORE) {
        this.music_TOTLE_MAX_SCORE = music_TOTLE_MAX_SCORE;
    }

    public int getMusic_MY_MAX_SCORE() {
        return music_MY_MAX_SCORE;
    }

    public void setMusic_MY_MAX_SCORE(int music_MY_MAX_SCORE) {
        this.music_MY_MAX_SCORE = music_MY_MAX_SCORE;
    }
}
