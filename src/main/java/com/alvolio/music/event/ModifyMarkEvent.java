/*
 * Carries a friend's new remark name as one string set by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A friend's remark name changed.
 */
public class ModifyMarkEvent extends BaseEvent {

    public String markname;

    public ModifyMarkEvent(String markname) {
        this.markname = markname;
    }
}
