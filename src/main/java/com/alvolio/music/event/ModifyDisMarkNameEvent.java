package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The user's card name in a discussion changed.
 */
public class ModifyDisMarkNameEvent extends BaseEvent {

    public String disMarkName;
}
