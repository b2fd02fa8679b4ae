/*
 * Keeps one CharacterParser, created on the first getInstance call. Synchronization makes
 * concurrent first calls share that single instance.
 */
package com.alvolio.music.utils;

/**
 * 汉字转拼音的单例; 树中只取了实例
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }
}
