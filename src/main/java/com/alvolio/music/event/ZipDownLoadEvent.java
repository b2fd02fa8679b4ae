package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A face pack finished downloading.
 */
public class ZipDownLoadEvent extends BaseEvent {
}
