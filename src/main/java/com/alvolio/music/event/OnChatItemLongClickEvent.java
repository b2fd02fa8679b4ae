/*
 * Carries a long press on a chat row: the parent view, the view that was pressed and the row's
 * position, all set by the constructor.
 */
package com.alvolio.music.event;

import android.view.View;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat row was long-pressed on focusedView.
 */
public class OnChatItemLongClickEvent extends BaseEvent {

    public View parent;
    public View focusedView;
    public int position;

    public OnChatItemLongClickEvent(View parent, View focusedView, int position) {
        this.parent = parent;
        this.focusedView = focusedView;
        this.position = position;
    }
}
