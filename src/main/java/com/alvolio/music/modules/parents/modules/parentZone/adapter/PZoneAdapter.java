/*
 * Binds TopicBean items to a RecyclerView through the easyrecyclerview RecyclerArrayAdapter, which
 * holds the items. This subclass only supplies the row holder.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.PZoneViewHodler;

public class PZoneAdapter extends RecyclerArrayAdapter<TopicBean> {
    public PZoneAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a PZoneViewHodler built on item_p_zone.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PZoneViewHodler(parent,R.layout.item_p_zone);
    }
}
