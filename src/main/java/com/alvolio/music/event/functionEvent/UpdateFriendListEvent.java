package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

/**
 * The friend list must be reloaded: 1 from the server, 2 from the database.
 */
public class UpdateFriendListEvent extends BaseEvent {

    public int updateType;

    public UpdateFriendListEvent(int updateType) {
        this.updateType = updateType;
    }
}
