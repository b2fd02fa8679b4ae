package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The user deleted and left a discussion.
 */
public class DeleteAndExitDisEvent extends BaseEvent {
}
