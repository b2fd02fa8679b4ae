package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The records tab of MyFragment was opened.
 */
public class CheckRecordEvent extends BaseEvent {
}
