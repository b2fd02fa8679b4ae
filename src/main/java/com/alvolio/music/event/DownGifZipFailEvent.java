package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A GIF face pack download failed.
 */
public class DownGifZipFailEvent extends BaseEvent {

    public String gifType;

    public DownGifZipFailEvent(String gifType) {
        this.gifType = gifType;
    }
}
