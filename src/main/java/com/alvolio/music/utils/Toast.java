/*
 * Mirrors the platform Toast's constants and its makeText signature so callers can switch imports;
 * the returned toast still needs show().
 */
package com.alvolio.music.utils;

import android.content.Context;

/**
 * 与 android.widget.Toast 同名同用法的薄包装
 */
public class Toast {

    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }
}
