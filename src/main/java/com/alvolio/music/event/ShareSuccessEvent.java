package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A share succeeded.
 */
public class ShareSuccessEvent extends BaseEvent {
}
