/*
 * Returns the text after a path's last slash, so "a/b/c.mp3" gives "c.mp3". A path with no slash
 * is returned whole.
 */
package com.alvolio.music.utils;

/**
 * 文件名
 */
public class FileUtil {

    /**
     * 路径最后一段
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }
}
