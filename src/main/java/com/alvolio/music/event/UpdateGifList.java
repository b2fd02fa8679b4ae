/*
 * Carries the ChatBean whose GIF is now downloaded; the constructor only stores the bean it is
 * given.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * A chat GIF finished downloading.
 */
public class UpdateGifList extends BaseEvent {

    public ChatBean mChatBean;

    public UpdateGifList(ChatBean mChatBean) {
        this.mChatBean = mChatBean;
    }
}
