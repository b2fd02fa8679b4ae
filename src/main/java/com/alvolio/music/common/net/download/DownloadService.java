/*
 * Creates one DownloadManager on first use and returns that same instance on every call.
 */
package com.alvolio.music.common.net.download;

import android.content.Context;

/**
 * 提供全应用共用的下载队列
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    /**
     * synchronized so that two simultaneous first calls cannot build two managers; the first
     * caller's context is the one used.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
        }
        return downloadManager;
    }
}
