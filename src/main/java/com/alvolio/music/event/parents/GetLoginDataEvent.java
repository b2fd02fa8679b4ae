package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

/**
 * The bound children were synced from the server.
 */
public class GetLoginDataEvent extends BaseEvent {
}
