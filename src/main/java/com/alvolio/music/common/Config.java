package com.alvolio.music.common;

/**
 * assets/config.xml 的内容(由 InitConfigAsync 读出)
 */
public class Config {

    /** 版本检查地址, 调用方在后面接上 school_id */
    public String CheckUpdataURL;
}
