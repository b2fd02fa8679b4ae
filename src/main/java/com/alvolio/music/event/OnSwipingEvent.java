/*
 * Carries the SwipeView of the message row currently being swiped, stored by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.SwipeView;

/**
 * A message row is being swiped.
 */
public class OnSwipingEvent extends BaseEvent {

    public SwipeView swipeView;

    public OnSwipingEvent(SwipeView swipeView) {
        this.swipeView = swipeView;
    }
}
