package com.alvolio.music.common.net.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载队列(xUtils 风格): 同一目标文件正在下载时不重复添加
 */
public class DownloadManager {

    private final HttpUtils httpUtils = new HttpUtils();
    private final List<String> downloading = Collections.synchronizedList(new ArrayList<String>());

    public DownloadManager(Context context) {
        // 队列与页面无关, 不持有 Context
    }

    /**
     * 把 url 下载到 target; autoResume 时续传已有的部分. autoRename 照原接口保留, 文件名总用 target
     */
    public void addNewDownload(String url, String fileName, final String target, boolean autoResume,
                               boolean autoRename, final RequestCallBack<File> callback) {
        if (downloading.contains(target)) {
            return;
        }
        downloading.add(target);
        httpUtils.download(url, target, autoResume, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                callback.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                downloading.remove(target);
                callback.onSuccess(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                downloading.remove(target);
                callback.onFailure(error, msg);
            }
        });
    }
}
