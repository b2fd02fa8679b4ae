package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

/**
 * The current child changed to the student stuId.
 */
public class ChangeChildEvent extends BaseEvent {

    public String stuId;

    public ChangeChildEvent(String stuId) {
        this.stuId = stuId;
    }
}
