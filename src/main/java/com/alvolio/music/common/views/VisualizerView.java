/*
 * updateVisualizer only swaps in the new buffer and posts a redraw. onDraw joins each pair of
 * neighbouring samples with a segment, spread over the full width, with 0 on the vertical centre
 * line. The points array is reused between frames and grows only when a longer buffer arrives.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.R;

/**
 * Draws the last recorded audio buffer as a wave line. updateVisualizer may be called from the
 * recording thread.
 */
public class VisualizerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile because it is written on the caller's thread and read on the UI thread in onDraw.
     */
    private volatile byte[] bytes;
    private float[] points;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.views_blue));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes 8-bit samples, signed around 0 (e.g. the high bytes of 16-bit PCM).
     */
    public void updateVisualizer(byte[] bytes) {
        this.bytes = bytes;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once, so one frame never mixes two buffers.
        byte[] b = bytes;
        if (b == null || b.length < 2) {
            return;
        }
        if (points == null || points.length < (b.length - 1) * 4) {
            points = new float[(b.length - 1) * 4];
        }
        float w = getWidth();
        float h = getHeight();
        for (int i = 0; i < b.length - 1; i++) {
            points[i * 4] = w * i / (b.length - 1);
            // A sample of -128 maps to the top and 127 to just above the bottom; in a 200 px view,
            // 64 lands at 100 + 64 * 100 / 128 = 150.
            points[i * 4 + 1] = h / 2 + b[i] * (h / 2) / 128;
            points[i * 4 + 2] = w * (i + 1) / (b.length - 1);
            points[i * 4 + 3] = h / 2 + b[i + 1] * (h / 2) / 128;
        }
        canvas.drawLines(points, 0, (b.length - 1) * 4, paint);
    }
}
