/*
 * Binds GetMyTopicResponse.DataBean.ListBean items to a RecyclerView through the easyrecyclerview
 * RecyclerArrayAdapter, which holds the items. This subclass only supplies the row holder.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.PMyZoneViewHodler;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyTopicResponse;

public class PMyZoneAdapter extends RecyclerArrayAdapter<GetMyTopicResponse.DataBean.ListBean> {
    public PMyZoneAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a PMyZoneViewHodler built on item_p_my_zone.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PMyZoneViewHodler(parent,R.layout.item_p_my_zone);
    }
}
