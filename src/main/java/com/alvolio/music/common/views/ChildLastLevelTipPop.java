package com.alvolio.music.common.views;

import android.content.Context;
import android.view.View;

/**
 * Tip popup of the child's level, of a given width.
 */
public class ChildLastLevelTipPop extends HaveTipsPop {

    public ChildLastLevelTipPop(Context context, int width) {
        super(context);
        setWidth(width);
    }

    /**
     * Height of the content wrapped to the popup's width.
     */
    @Override
    public int getMeasureHeight() {
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }
}
