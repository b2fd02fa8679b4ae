/*
 * Adds nothing to ViewPager; both constructors pass straight through, the two-argument one serving
 * inflation from a layout.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the question screen.
 */
public class TestingViewPager extends ViewPager {

    public TestingViewPager(Context context) {
        super(context);
    }

    public TestingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
