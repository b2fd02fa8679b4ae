package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A guess-word level ended with its rank and over rate.
 */
public class FinishGuessWordEvent extends BaseEvent {

    public int sort;
    public String over_rate;

    public FinishGuessWordEvent(int sort, String over_rate) {
        this.sort = sort;
        this.over_rate = over_rate;
    }
}
