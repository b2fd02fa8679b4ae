/*
 * Reads the active network through the application's ConnectivityManager. Both public checks go
 * through activeInfo, which yields null for a null context or when no network is active.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 无 Context 时按已联网处理(由请求本身报错)
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return true;
        }
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接类型(ConnectivityManager.TYPE_WIFI 等), 未联网为 -1
     */
    public static int getConnectedType(Context context) {
        // Unlike isNetworkConnected, a null context here gives -1, which means not connected.
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
