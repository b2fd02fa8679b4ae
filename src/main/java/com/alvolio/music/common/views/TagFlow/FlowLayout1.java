package com.alvolio.music.common.views.TagFlow;

import android.content.Context;
import android.util.AttributeSet;

import com.alvolio.music.common.views.FlowLayout;

/**
 * Flow layout that the tag adapters build their views for.
 */
public class FlowLayout1 extends FlowLayout {

    public FlowLayout1(Context context) {
        super(context);
    }

    public FlowLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
