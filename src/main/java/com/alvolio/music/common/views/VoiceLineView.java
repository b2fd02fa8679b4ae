/*
 * setVolume clamps the level and redraws. start posts a frame runnable that every 50 ms advances
 * the phase by 0.3 radians and redraws, so the wave drifts sideways, until detaching clears
 * running and removes the pending frame. onDraw rebuilds one path each time, sampling the sine
 * every 4 px.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.R;

/**
 * Moving sine line whose height follows the volume (0 is flat, MAX_VOLUME fills the view). start
 * keeps it moving while it is attached.
 */
public class VoiceLineView extends View {

    private static final int MAX_VOLUME = 200;
    private static final long FRAME = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            phase += 0.3f;
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.views_blue));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    public void start() {
        // Without the guard a second call would post the runnable again, starting a second chain
        // that doubles the speed.
        if (!running) {
            running = true;
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running lets a later start post the loop again.
        running = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float mid = getHeight() / 2f;
        // Volume 100 in an 80 px tall view gives mid 40 and amplitude 40 * 100 / 200 = 20.
        float amp = mid * volume / MAX_VOLUME;
        path.reset();
        path.moveTo(0, mid);
        for (int x = 0; x <= w; x += 4) {
            // x / w * 4π makes two full periods across the width, and the phase shifts them.
            path.lineTo(x, mid + amp * (float) Math.sin(x / w * 4 * Math.PI + phase));
        }
        canvas.drawPath(path, paint);
    }
}
