/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view, with a corner
 * radius of 8dp.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView of chat pictures, drawn inside a rounded bubble.
 */
public class BubbleImageView1 extends AppCompatImageView {

    /**
     * Reused on every draw so no new path or rect is allocated per frame.
     */
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public BubbleImageView1(Context context) {
        super(context);
    }

    public BubbleImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp converted to pixels, e.g. 24px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
