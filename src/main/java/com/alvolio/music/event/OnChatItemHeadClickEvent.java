package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat row (adapter position) was tapped.
 */
public class OnChatItemHeadClickEvent extends BaseEvent {

    public int position;

    public OnChatItemHeadClickEvent(int position) {
        this.position = position;
    }
}
