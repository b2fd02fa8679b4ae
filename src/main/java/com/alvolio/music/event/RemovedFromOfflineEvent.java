/*
 * Event holding a list of discussion keys; the constructor keeps the given list reference, so
 * later changes to that list show through.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.List;

/**
 * Discussions the user left while offline.
 */
public class RemovedFromOfflineEvent extends BaseEvent {

    public List<String> discussionKeys;

    public RemovedFromOfflineEvent(List<String> discussionKeys) {
        this.discussionKeys = discussionKeys;
    }
}
