package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A GIF face pack was downloaded and unpacked.
 */
public class DownGifZipSuccessEvent extends BaseEvent {

    public String gifType;

    public DownGifZipSuccessEvent(String gifType) {
        this.gifType = gifType;
    }
}
