package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A question was chosen on the answer sheet.
 */
public class ScantronClickEvent extends BaseEvent {

    public int index;

    public ScantronClickEvent(int index) {
        this.index = index;
    }
}
