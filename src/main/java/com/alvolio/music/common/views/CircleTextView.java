/*
 * TextView that is forced square in onMeasure and, when it has no background, drawn over a disc in
 * views_badge_red. Gravity is centred in the constructor, so the text sits in the middle of the
 * disc.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.alvolio.music.R;

/**
 * Square text view for badges and answer-sheet numbers. Without a background of its own it draws
 * a red circle behind its centred text.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        // Chaining to the two-argument constructor gives views created in code the same paint
        // colour and gravity.
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.views_badge_red));
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger measured side wins, e.g. 30x20 becomes 30x30, so short and longer badge text
        // both stay round.
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Setting any background turns the disc off; the disc is drawn before super so the text
        // lands on top.
        if (getBackground() == null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circlePaint);
        }
        super.onDraw(canvas);
    }
}
