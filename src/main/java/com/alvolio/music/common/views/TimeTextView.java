/*
 * Adds nothing to AppCompatTextView; both constructors pass straight through, the two-argument one
 * serving inflation from a layout.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Timer text of the question screen.
 */
public class TimeTextView extends AppCompatTextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
