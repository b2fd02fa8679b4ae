/*
 * Adapter for GrowUpTrackBean items that gives row 0 its own layout, then alternates two layouts
 * by position parity. getViewType maps a position to type 1, 2 or 3, and OnCreateViewHolder turns
 * that type into a GrowUpTrackHolder with the matching layout.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpTrackBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.GrowUpTrackHolder;

public class GrowTrackAdapter extends RecyclerArrayAdapter<GrowUpTrackBean> {
    /**
     * Holds the type last computed by getViewType.
     */
    int viewType;

    public GrowTrackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Only types 1 to 3 get a holder; any other type returns null.
        switch (viewType) {
            case 1:
                holder = new GrowUpTrackHolder(parent, R.layout.item_grow_up_track_first);
                break;
            case 2:
                holder = new GrowUpTrackHolder(parent, R.layout.item_grow_up_track_one);
                break;
            case 3:
                holder = new GrowUpTrackHolder(parent, R.layout.item_grow_up_track_two);
                break;
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // Positions 0, 1, 2, 3, 4 give types 1, 2, 3, 2, 3, so odd rows use the "one" layout and
        // even rows after the first use the "two" layout.
        if (position == 0) {
            viewType=1;
        } else if (position % 2 == 1) {
            viewType=2;
        }else if (position % 2 == 0){
            viewType=3;
        }
        return viewType;
    }
}
