package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * What is being shared, for the share statistics.
 */
public class ShareNeedInfoEvent extends BaseEvent {

    public int shareId;
    public int shareUId;
    public int shareType;
}
