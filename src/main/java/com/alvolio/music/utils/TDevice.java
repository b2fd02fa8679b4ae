/*
 * Reports the app version from the build-generated BuildConfig, the OS release string, a device id
 * and the status bar height. It also detects two vendor ROMs through getSystemProperty, which
 * reads android.os.SystemProperties by reflection because that class is not in the public SDK.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alvolio.music.BuildConfig;
import com.alvolio.music.base.BaseApplication;

import java.lang.reflect.Method;

/**
 * 设备与版本信息
 */
public class TDevice {

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 系统版本号, 如 "8.1.0"
     */
    public static String getSDK() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备标识: 取 ANDROID_ID(新系统不再给普通应用 IMEI), 取不到为空串
     */
    public static String getIMEI() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string both when the application instance is not available and when the
        // setting is missing, so callers need only one check.
        return id == null ? "" : id;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusHeight(context);
    }

    public static boolean isMIUI(Context context) {
        return !StringUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isEMUI(Context context) {
        return !StringUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, reads as "", which the
            // vendor checks treat as not being that ROM.
            return "";
        }
    }
}
