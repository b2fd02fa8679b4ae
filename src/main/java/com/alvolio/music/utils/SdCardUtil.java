/*
 * Resolves the external storage root from Environment. getNormalSDCardPath builds on getSDPath
 * and, through its fallback, always returns a path string rather than null.
 */
package com.alvolio.music.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储路径
 */
public class SdCardUtil {

    /**
     * 外部存储已挂载时返回其根目录, 否则为 null
     */
    public static File getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * 外部存储根目录的路径(未挂载时用数据目录)
     */
    public static String getNormalSDCardPath() {
        File sd = getSDPath();
        return (sd != null ? sd : Environment.getDataDirectory()).getAbsolutePath();
    }
}
