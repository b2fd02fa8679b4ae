/*
 * Carries the user's new photo as the head_img string set by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The user's photo changed.
 */
public class ModifyPhotoEvent extends BaseEvent {

    public String head_img;

    public ModifyPhotoEvent(String head_img) {
        this.head_img = head_img;
    }
}
