/*
 * xUtils download callback that opens the downloaded file in the system package installer on
 * success and only logs the message on failure.
 */
package com.alvolio.music.common.net.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvolio.music.base.BaseApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zdj.utils.MyLogUtil;

import java.io.File;

/**
 * 新版本安装包下载完后打开安装界面
 */
public class DownloadRequestCallBack extends RequestCallBack<File> {

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Context context = BaseApplication.getInstance();
        // With no application context or no result file there is nothing to open, so the callback
        // returns without a message.
        if (context == null || responseInfo.result == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
        // Required because the application context is not an Activity; starting an activity from
        // it without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        MyLogUtil.e("DownloadRequestCallBack", "下载失败: " + msg);
    }
}
