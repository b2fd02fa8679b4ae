package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The "my" tab was tapped.
 */
public class OnMyTabClickEvent extends BaseEvent {
}
