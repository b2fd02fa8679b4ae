// Replaces com.easyrecyclerview.decoration.SpaceItemDecoration of the EasyRecyclerView fork (not
// served by any registry).
package com.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A gap of the given pixels below every row; in a grid also half of it on each side. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
