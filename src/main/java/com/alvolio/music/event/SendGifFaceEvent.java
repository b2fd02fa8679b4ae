package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.GifFaceBean;

/**
 * A GIF face was chosen to send.
 */
public class SendGifFaceEvent extends BaseEvent {

    public GifFaceBean mGifFaceBean;
}
