/*
 * Stores and reads values in the single private preferences file, choosing the typed editor call
 * or getter from the runtime class of the value or the default. A key must be written and read
 * with the same type, because reads pick the getter from the default and not from what was stored.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按默认值的类型读写 SharedPreferences
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static final String SELETE_CITY = "selete_city";
    public static final String SELETE_REGION = "selete_region";
    public static final String SELETE_CITY_CODE = "selete_city_code";
    public static final String SELETE_GEO_LA = "selete_geo_la";
    public static final String SELETE_GEO_LO = "selete_geo_lo";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double or String, is stored as its toString text. For
            // example, 1.5d is saved as "1.5" and can only be read back with a String default. A
            // null value removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates memory at once and writes to disk asynchronously, without reporting
        // failure.
        editor.apply();
    }

    /**
     * 返回值类型与 defaultObject 相同
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            // If the key holds a different type, the SharedPreferences getter throws
            // ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
