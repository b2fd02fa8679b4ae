package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat row (adapter position) was tapped.
 */
public class OnChatItemSendFailClickEvent extends BaseEvent {

    public int position;

    public OnChatItemSendFailClickEvent(int position) {
        this.position = position;
    }
}
