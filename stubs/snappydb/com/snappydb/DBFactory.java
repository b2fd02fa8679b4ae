/**
 * Replaces SnappyDB's DBFactory: opens a named store in the app's database folder.
 */
package com.snappydb;

import android.content.Context;

public class DBFactory {

    private DBFactory() {
    }

    public static DB open(Context context, String dbName) throws SnappydbException {
        return new SnappyDB(context, dbName);
    }
}
