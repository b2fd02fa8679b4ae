package com.snappydb;

import android.content.Context;

/**
 * Replaces SnappyDB's DBFactory: opens a named store in the app's database folder.
 */
public class DBFactory {

    public static final String DEFAULT_DBNAME = "snappydb";

    private DBFactory() {
    }

    public static DB open(Context context) throws SnappydbException {
        return open(context, DEFAULT_DBNAME);
    }

    public static DB open(Context context, String dbName) throws SnappydbException {
        return new SnappyDB(context, dbName);
    }
}
