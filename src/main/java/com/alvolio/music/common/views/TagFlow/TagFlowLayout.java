/*
 * Rebuilds its children from the adapter whenever the adapter says its data changed. setAdapter
 * attaches this layout to the adapter and builds once, and each later notifyDataChanged calls
 * rebuild, which drops every child and asks the adapter for fresh views.
 */
package com.alvolio.music.common.views.TagFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flow of tags from a TagAdapter. A tap on a tag reports its position to the OnSelectListener;
 * the caller keeps the selection in its items and calls notifyDataChanged.
 */
public class TagFlowLayout extends FlowLayout1 {

    public interface OnSelectListener {
        void onSelected(int position);
    }

    private TagAdapter adapter;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Needs setAdapter first, as adapter is read without a null check; the raw adapter type is why
     * the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the tags were built
                    // still receives taps.
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(position);
                    }
                }
            });
            addView(tag);
        }
    }
}
