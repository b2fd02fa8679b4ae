/*
 * Thin wrapper that hands each download to a single HttpUtils instance kept for the manager's
 * lifetime.
 */
package com.alvolio.music.common.net.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载队列(xUtils 风格)
 */
public class DownloadManager {

    private final HttpUtils httpUtils = new HttpUtils();

    /**
     * The context is neither stored nor used.
     */
    public DownloadManager(Context context) {
    }

    /**
     * 把 url 下载到 target; autoResume 时续传已有的部分
     */
    public void addNewDownload(String url, String fileName, String target, boolean autoResume,
                               boolean autoRename, RequestCallBack<File> callback) {
        // HttpUtils runs the request and reports the saved File, or the error, through callback.
        httpUtils.download(url, target, autoResume, callback);
    }
}
