/*
 * Converts dp to pixels and reads screen width and status bar height from the context's display
 * metrics and resources.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15 dp at density
        // 1.5 gives 22.5 + 0.5, which is 23 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getCurrDisplayWidth(Context context) {
        return getWidthInPx(context);
    }

    public static int getWidthInDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncates, so a 1080 px screen at density 2.75 reports 392 dp.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension, or 0 when that resource is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
