/*
 * Carries the SwipeView of the message row that closed, so receivers can act on that row.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.SwipeView;

/**
 * A message row was swiped closed.
 */
public class OnCloseEvent extends BaseEvent {

    public SwipeView swipeView;

    public OnCloseEvent(SwipeView swipeView) {
        this.swipeView = swipeView;
    }
}
