package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Like (or, with isCommit, comment) was tapped on a topic; position counts the header.
 */
public class PSupportTopicClickEvent extends BaseEvent {

    public int position;
    public int supported;
    public boolean isCommit;

    public PSupportTopicClickEvent() {
    }
}
