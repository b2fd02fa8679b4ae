/*
 * Feeds GrowUpNewBean items to an EasyRecyclerView list; the inherited array adapter holds the
 * items and GrowUpNewViewHolder builds each row.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpNewBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.GrowUpNewViewHolder;

public class GrowUpNewAdapter extends RecyclerArrayAdapter<GrowUpNewBean> {
    public GrowUpNewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, item_grow_up_new, because viewType is ignored.
        return new GrowUpNewViewHolder(parent, R.layout.item_grow_up_new);
    }
}
