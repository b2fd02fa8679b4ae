package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout whose pull starts only when the given list is scrolled to its top, for lists
 * that are not its direct child.
 */
public class CompatibleSwipeRefreshLayout extends SwipeRefreshLayout {

    private View viewGroup;

    public CompatibleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CompatibleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(View viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        if (viewGroup != null) {
            return viewGroup.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
