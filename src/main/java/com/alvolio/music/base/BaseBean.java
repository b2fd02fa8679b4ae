package com.alvolio.music.base;

/**
 * Base of the beans kept in SnappyDB: key is the key they are stored under.
 */
public class BaseBean {
    public String key;
}
