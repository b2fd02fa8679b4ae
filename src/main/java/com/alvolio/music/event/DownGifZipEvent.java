package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.PackageBean;

/**
 * A GIF face pack must be downloaded.
 */
public class DownGifZipEvent extends BaseEvent {

    public String gifStartName;
    public String url;
    public String gifType;
    public PackageBean mPackageBean;
}
