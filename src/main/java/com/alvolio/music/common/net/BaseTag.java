/*
 * Holds a download's url together with the progress and done flag that are written back during the
 * download, so a view can read them from the tag it gets in callbacks.
 */
package com.alvolio.music.common.net;

/**
 * 带进度的下载请求的 tag: 文件按 url 命名, 下载处理器写入进度和是否下完
 */
public class BaseTag {

    public String url;
    /** 0 到 1 */
    public float progress;
    public boolean isDownloaded;

    public BaseTag(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a RecordTag prints as RecordTag{...}.
        return getClass().getSimpleName() + "{url=" + url + ", progress=" + progress
                + ", isDownloaded=" + isDownloaded + "}";
    }
}
