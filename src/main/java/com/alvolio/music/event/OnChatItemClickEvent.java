package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat row (adapter position) was tapped.
 */
public class OnChatItemClickEvent extends BaseEvent {

    public int position;

    public OnChatItemClickEvent(int position) {
        this.position = position;
    }
}
