package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Add (100001) or remove (100002) tile tapped in the discussion details.
 */
public class DisDetailClickFunctionEvent extends BaseEvent {

    public int clickType;

    public DisDetailClickFunctionEvent(int clickType) {
        this.clickType = clickType;
    }
}
