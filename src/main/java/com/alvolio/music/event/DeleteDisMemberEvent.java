package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Members were removed from a discussion; id is the discussion row id.
 */
public class DeleteDisMemberEvent extends BaseEvent {

    public String id;

    public DeleteDisMemberEvent(String id) {
        this.id = id;
    }
}
