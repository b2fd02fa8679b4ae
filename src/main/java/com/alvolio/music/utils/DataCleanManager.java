/*
 * Measures and deletes cache folders on disk. Sizes are summed recursively and turned into a
 * two-decimal string with a unit. Deletion walks the tree depth-first, and the top folder is kept
 * or removed as the caller asks.
 */
package com.alvolio.music.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * Recursive byte total. A null or missing file counts 0, and so does a directory whose listing
     * fails.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 目录大小, 两位小数加两个字符的单位, 如 "5.30MB"、"0.00KB"
     */
    public static String getCacheSize(File file) throws Exception {
        // Starts in KB and divides by 1024 per step. For example, 5,557,452 bytes is 5427.2 KB,
        // then 5.2999 MB, which rounds half-up to "5.30MB".
        double kb = getFolderSize(file) / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // The loop stops at TB, so larger totals stay in TB with a value of 1024 or more.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    /**
     * 删除目录下的所有文件; deleteThisPath 为 true 时连目录本身一起删
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children are always deleted, directories included, before their parent is
                    // handled.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // Plain files are always deleted. The starting directory is removed only when
        // deleteThisPath is true.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
