// Replaces com.easyrecyclerview.manager.NoScroolLinearManager of the EasyRecyclerView fork (not
// served by any registry).
package com.easyrecyclerview.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical list that does not scroll itself (it sits in a scrolling page). */
public class NoScroolLinearManager extends LinearLayoutManager {

    public NoScroolLinearManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
