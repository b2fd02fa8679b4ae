/*
 * Every call to with returns a newly opened handle on the same store name, DB_NAME, and throws
 * SnappydbException if opening fails.
 */
package com.alvolio.music.utils;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

/**
 * 打开应用的 SnappyDB 库(调用方用完关闭)
 */
public class SnappyDBFactory {

    public static final String DB_NAME = "alvolio_snappy";

    public static DB with(Context context) throws SnappydbException {
        return DBFactory.open(context, DB_NAME);
    }
}
