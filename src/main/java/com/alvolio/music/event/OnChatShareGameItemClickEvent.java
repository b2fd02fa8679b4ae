package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat row (adapter position) was tapped.
 */
public class OnChatShareGameItemClickEvent extends BaseEvent {

    public int position;

    public OnChatShareGameItemClickEvent(int position) {
        this.position = position;
    }
}
