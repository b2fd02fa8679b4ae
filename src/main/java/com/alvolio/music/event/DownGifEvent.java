/*
 * Carries a GIF download request: the target path, the chat message it belongs to and a position,
 * all set by the single constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * A chat GIF must be downloaded to path.
 */
public class DownGifEvent extends BaseEvent {

    public String path;
    public ChatBean chatBean;
    public int position;

    public DownGifEvent(String path, ChatBean chatBean, int position) {
        this.path = path;
        this.chatBean = chatBean;
        this.position = position;
    }
}
