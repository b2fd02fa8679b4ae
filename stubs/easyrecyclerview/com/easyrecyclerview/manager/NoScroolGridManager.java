// Replaces com.easyrecyclerview.manager.NoScroolGridManager of the EasyRecyclerView fork (not
// served by any registry).
package com.easyrecyclerview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid that does not scroll itself (it sits in a scrolling page). */
public class NoScroolGridManager extends GridLayoutManager {

    public NoScroolGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
