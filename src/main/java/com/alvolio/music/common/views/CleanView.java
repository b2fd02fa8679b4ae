/*
 * View that draws a ring, a translucent blue fill rising from the ring's bottom in proportion to
 * percent, and centred text. The setters store into volatile fields and call postInvalidate. A
 * worker thread can therefore update them while onDraw on the UI thread reads the latest values.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.R;

/**
 * Round gauge of the cache-cleaning screen: water filled to the percent (0..1) and the size text
 * in the middle. Both setters may be called from a worker thread.
 */
public class CleanView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * Always within 0..1 because setPercent clamps it.
     */
    private volatile float percent;
    private volatile String text = "";

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int blue = ContextCompat.getColor(context, R.color.views_blue);
        ringPaint.setColor(blue);
        ringPaint.setStyle(Paint.Style.STROKE);
        // 3dp stroke, which is 6px at density 2.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        waterPaint.setColor(blue);
        waterPaint.setAlpha(120);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 20sp in pixels; scaledDensity follows the user's font size setting.
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPercent(float percent) {
        // Out-of-range input is clamped, e.g. 1.4 draws a full circle and -0.2 an empty one.
        this.percent = Math.max(0f, Math.min(1f, percent));
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on r, so insetting by the full width keeps the ring inside the
        // view; a 200x200 view with a 6px stroke gets r = 94.
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // The water top moves from the circle's bottom (cy + r) at 0 to its top (cy - r) at 1;
        // with cy 100, r 94 and percent 0.5 it is at 100, and the clip keeps the fill round.
        canvas.drawRect(0, cy + r - 2 * r * percent, getWidth(), getHeight(), waterPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, ringPaint);
        // Shifting the baseline by half of ascent + descent centres the glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
