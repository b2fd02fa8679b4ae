package com.alvolio.music.common.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text button with a countdown, e.g. "60秒后重新获取" for a verification code or "剩余3s" before
 * a question's music. While counting it is disabled; each second it shows
 * timebefore + seconds left + timeafter and calls timeGo, and at zero it calls timeEnd.
 */
public class TimeButton extends AppCompatTextView {

    public interface TimeCallback {
        void timeStart();

        void timeEnd();

        void timeGo(long ms);
    }

    private static final long STEP = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeCallback timeCallback;
    private String clickbefore;
    private String timebefore = "";
    private String timeafter = "";
    private long length = 60 * 1000;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= STEP;
            if (left <= 0) {
                setEnabled(true);
                if (timeCallback != null) {
                    timeCallback.timeEnd();
                }
                return;
            }
            showLeft();
            if (timeCallback != null) {
                timeCallback.timeGo(left);
            }
            handler.postDelayed(this, STEP);
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    public void setClickbefore(String clickbefore) {
        this.clickbefore = clickbefore;
    }

    public void setTimebefore(String timebefore) {
        this.timebefore = timebefore;
    }

    public void setTimeafter(String timeafter) {
        this.timeafter = timeafter;
    }

    /**
     * Countdown length in milliseconds.
     */
    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }

    /**
     * Shows the text of the idle button: clickbefore when set, otherwise the full length.
     */
    public void initText() {
        if (clickbefore != null && clickbefore.length() > 0) {
            setText(clickbefore);
        } else {
            left = length;
            showLeft();
        }
    }

    /**
     * Starts counting down from the length.
     */
    public void initTimer() {
        handler.removeCallbacks(tick);
        left = length;
        setEnabled(false);
        showLeft();
        if (timeCallback != null) {
            timeCallback.timeStart();
        }
        handler.postDelayed(tick, STEP);
    }

    /**
     * Stops the countdown where it is and enables the button again.
     */
    public void clearTimer() {
        handler.removeCallbacks(tick);
        setEnabled(true);
    }

    /**
     * Shows a fixed text, such as "点击播放"; a running countdown overwrites it at its next tick.
     */
    public void setStaticText(String text) {
        setText(text);
    }

    public void onDestroy() {
        clearTimer();
        timeCallback = null;
    }

    private void showLeft() {
        // Rounded up, so 2500 ms left shows 3.
        setText(timebefore + ((left + STEP - 1) / STEP) + timeafter);
    }
}
