/*
 * Carries the user's new name as a single string from the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The user's name changed.
 */
public class ModifyNameEvent extends BaseEvent {

    public String name;

    public ModifyNameEvent(String name) {
        this.name = name;
    }
}
