/*
 * Carries the SwipeView of the message row that was swiped open, stored as passed.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.SwipeView;

/**
 * A message row was swiped open.
 */
public class OnOpenEvent extends BaseEvent {

    public SwipeView swipeView;

    public OnOpenEvent(SwipeView swipeView) {
        this.swipeView = swipeView;
    }
}
