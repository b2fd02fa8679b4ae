package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used inside scrolling screens and dialogs: it does not scroll on its own, so the
 * parent scrolls it with the rest of the content.
 */
public class MyEasyRecycleView extends RecyclerView {

    public MyEasyRecycleView(Context context) {
        this(context, null);
    }

    public MyEasyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
