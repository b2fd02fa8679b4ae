// Replaces com.zdj.utils.MyLogUtil of the zdj utils library (not served by any registry).
package com.zdj.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Logging to android.util.Log; calls without a tag log under the caller's class name. */
public class MyLogUtil {

    public static void d(String msg) {
        Log.d(callerTag(), text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String msg) {
        Log.i(callerTag(), text(msg));
    }

    public static void e(String msg) {
        Log.e(callerTag(), text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, text(msg), tr);
    }

    /** Logs a JSON object or array indented; other text as it is. */
    public static void json(String tag, String json) {
        String out = text(json);
        String s = out.trim();
        try {
            if (s.startsWith("{")) {
                out = new JSONObject(s).toString(4);
            } else if (s.startsWith("[")) {
                out = new JSONArray(s).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it came
        }
        Log.d(tag, out);
    }

    // Log rejects a null message
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    private static String callerTag() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        String cls = st.length > 2 ? st[2].getClassName() : MyLogUtil.class.getName();
        cls = cls.substring(cls.lastIndexOf('.') + 1);
        int inner = cls.indexOf('$');
        return inner > 0 ? cls.substring(0, inner) : cls;
    }
}
