/*
 * Hides the soft keyboard for the view that currently holds focus in the activity. Nothing happens
 * when no view has focus or the manager is null.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftInputUtil {

    public static void hideSoftInput(InputMethodManager inputMethodManager, Activity activity) {
        View focus = activity.getCurrentFocus();
        if (inputMethodManager != null && focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
