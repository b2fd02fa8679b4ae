package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

/**
 * Playback of the rhythm at index ended.
 */
public class RhythmFinishEvent extends BaseEvent {

    public int index;
}
