package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A piano game is to be replayed.
 */
public class ReplayMusicEvent extends BaseEvent {

    public int max_score;

    public ReplayMusicEvent(int max_score) {
        this.max_score = max_score;
    }
}
