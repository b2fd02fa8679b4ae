/**
 * Replaces the app's modified copy DonutProgress2 of CircleProgress's DonutProgress: the same
 * ring (the members it calls live in DonutProgress).
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

public class DonutProgress2 extends DonutProgress {

    public DonutProgress2(Context context) {
        super(context);
    }

    public DonutProgress2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DonutProgress2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
