/*
 * Forwards a click to onNoDoubleClick only when at least MIN_CLICK_DELAY_TIME ms of uptime have
 * passed since the last forwarded click.
 */
package com.alvolio.music.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点: 距上次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This starts one delay in the past so that the first click passes even at uptime 0, since 0 -
     * (-1000) = 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Ignored clicks leave lastClickTime alone, so clicks at 0, 600 and 1000 ms forward the
        // first and third.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
