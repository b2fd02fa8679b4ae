/**
 * Replaces SnappyDB's LevelDB-backed store: one SQLite table (key, value) in the app's database
 * folder; values are kept as Gson JSON, so a List put under a key reads back as an array.
 */
package com.snappydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.lang.reflect.Array;

/**
 * The constructor creates the kv table once; put, get, getObjectArray and del all go through
 * open(), so each of them throws SnappydbException after close(), while close() itself can be
 * called again harmlessly. put replaces an existing key's row. get and getObjectArray both parse
 * the text from read(), so a missing key, or JSON that doesn't fit the asked class, comes out as
 * SnappydbException.
 */
public class SnappyDB implements DB {

    private static final String TABLE = "kv";
    private static final Gson GSON = new Gson();

    private SQLiteDatabase db;

    SnappyDB(Context context, String dbName) throws SnappydbException {
        try {
            File file = context.getDatabasePath(dbName + ".kv");
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (k TEXT PRIMARY KEY, v TEXT)");
        } catch (SQLiteException e) {
            throw new SnappydbException("Failed to open database " + dbName, e);
        }
    }

    private SQLiteDatabase open() throws SnappydbException {
        if (db == null || !db.isOpen()) {
            throw new SnappydbException("Database is not open");
        }
        return db;
    }

    private static void checkKey(String key) throws SnappydbException {
        if (key == null || key.length() == 0) {
            throw new SnappydbException("Key must not be empty");
        }
    }

    @Override
    public void put(String key, Object value) throws SnappydbException {
        checkKey(key);
        if (value == null) {
            throw new SnappydbException("Value must not be null");
        }
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", GSON.toJson(value));
        try {
            open().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            throw new SnappydbException("Failed to put " + key, e);
        }
    }

    /** The stored JSON of a key; a missing key throws, as SnappyDB's NotFound does. */
    private String read(String key) throws SnappydbException {
        checkKey(key);
        Cursor c = null;
        try {
            c = open().query(TABLE, new String[]{"v"}, "k = ?", new String[]{key}, null, null, null);
            if (!c.moveToFirst()) {
                throw new SnappydbException("Failed to get " + key + ": NotFound");
            }
            return c.getString(0);
        } catch (SQLiteException e) {
            throw new SnappydbException("Failed to get " + key, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public <T> T get(String key, Class<T> className) throws SnappydbException {
        String json = read(key);
        try {
            return GSON.fromJson(json, className);
        } catch (JsonParseException e) {
            throw new SnappydbException("Value of " + key + " is not a " + className.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        String json = read(key);
        Class<?> arrayClass = Array.newInstance(className, 0).getClass();
        try {
            return (T[]) GSON.fromJson(json, arrayClass);
        } catch (JsonParseException e) {
            throw new SnappydbException("Value of " + key + " is not an array of " + className.getName(), e);
        }
    }

    @Override
    public void del(String key) throws SnappydbException {
        checkKey(key);
        try {
            open().delete(TABLE, "k = ?", new String[]{key});
        } catch (SQLiteException e) {
            throw new SnappydbException("Failed to delete " + key, e);
        }
    }

    @Override
    public void close() throws SnappydbException {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
