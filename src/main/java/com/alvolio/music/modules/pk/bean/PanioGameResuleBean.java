package com.alvolio.music.modules.pk.bean;

/**
 * The server's score of one piano-key game, the song's best score and the player's place.
 */
public class PanioGameResuleBean {
    private int max_score;
    private int score;
    private int now_ranking;

    public int getMax_score() {
        return max_score;
    }

    public int getScore() {
        return score;
    }

    public int getNow_ranking() {
        return now_ranking;
    }
}
