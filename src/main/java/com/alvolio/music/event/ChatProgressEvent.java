package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * Upload progress of a chat message.
 */
public class ChatProgressEvent extends BaseEvent {

    public ChatBean chatBean;
}
