package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

/**
 * The delete key of the face keyboard was tapped.
 */
public class DeleteFaceEvent extends BaseEvent {
}
