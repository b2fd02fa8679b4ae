package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.List;

/**
 * Discussions the user left while offline.
 */
public class RemovedFromOfflineEvent extends BaseEvent {

    public List<String> ds;

    public RemovedFromOfflineEvent(List<String> ds) {
        this.ds = ds;
    }
}
