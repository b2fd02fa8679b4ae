/*
 * setViewData turns the answer text into beat times, keeps the summary and asks for a redraw.
 * onDraw lays a gray line through the space above the summary and puts one blue tick per beat on
 * it, scaled so the latest beat reaches the right edge. Ticks are placed by value, so the order of
 * the numbers in the text does not matter.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a rhythm answer: the recorded beat times of upload_answer (numbers in any separated
 * form, e.g. "0.5,1.02,1.48") as marks along a time line, with the summary under it.
 */
public class VisualBitView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> beats = new ArrayList<Float>();
    private String detail = "";

    public VisualBitView(Context context) {
        this(context, null);
    }

    public VisualBitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        markPaint.setColor(ContextCompat.getColor(context, R.color.views_blue));
        markPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * rhythmFile (the reference rhythm's file) is not drawn.
     */
    public void setViewData(String uploadAnswer, String rhythmFile, String detail) {
        beats.clear();
        if (uploadAnswer != null) {
            // Runs of anything but digits and dots separate numbers, so "0.5, 1.02;1.48" gives
            // 0.5, 1.02 and 1.48; a leading separator leaves an empty first piece, which the
            // length check skips.
            for (String s : uploadAnswer.split("[^0-9.]+")) {
                try {
                    if (s.length() > 0) {
                        beats.add(Float.parseFloat(s));
                    }
                } catch (NumberFormatException e) {
                    // a lone "." is no number
                }
            }
        }
        this.detail = detail == null ? "" : detail;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom 1.5 text sizes are kept for the summary, and mid is the centre of what is
        // left above it.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float mid = (getHeight() - textHeight) / 2;
        canvas.drawLine(0, mid, getWidth(), mid, linePaint);
        float last = 0;
        for (float b : beats) {
            last = Math.max(last, b);
        }
        for (float b : beats) {
            // Half the stroke is kept free at both ends: width 300, stroke 6, latest beat 2.0 and
            // a beat at 1.0 give 1.0 / 2.0 * 294 + 3 = 150. With no beat above zero, every tick
            // sits at 0.
            float x = last == 0 ? 0 : b / last * (getWidth() - markPaint.getStrokeWidth()) + markPaint.getStrokeWidth() / 2;
            canvas.drawLine(x, mid - mid / 2, x, mid + mid / 2, markPaint);
        }
        canvas.drawText(detail, 0, getHeight() - textPaint.descent(), textPaint);
    }
}
