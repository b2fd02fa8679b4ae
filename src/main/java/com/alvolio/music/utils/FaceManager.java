/*
 * Keeps one lazily created FaceManager, and concurrent first calls share it through
 * synchronization.
 */
package com.alvolio.music.utils;

/**
 * 聊天表情管理单例; 树中只取了实例
 */
public class FaceManager {

    private static FaceManager instance;

    public static synchronized FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
        }
        return instance;
    }
}
