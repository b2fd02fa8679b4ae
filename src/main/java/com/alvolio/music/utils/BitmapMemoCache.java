/*
 * Process-wide in-memory map from a file name to its decoded GifDrawable, reached through a lazily
 * created singleton.
 */
package com.alvolio.music.utils;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 按文件名缓存已解码的 gif 表情
 */
public class BitmapMemoCache {

    /**
     * The map is static and public, so every caller shares the same entries. This class adds
     * entries but never removes them.
     */
    public static Map<String, GifDrawable> giflist = new HashMap<>();

    private static BitmapMemoCache instance;

    private BitmapMemoCache() {
    }

    public static synchronized BitmapMemoCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoCache();
        }
        return instance;
    }

    public GifDrawable getGifDrawable(String filename) {
        // Returns null for a name that has not been stored.
        return giflist.get(filename);
    }

    public void setGifDrawable(String filename, GifDrawable gifDrawable) {
        // Storing under an existing name replaces the earlier drawable.
        giflist.put(filename, gifDrawable);
    }
}
