/*
 * Binds PZoneCommitBean comment items to a RecyclerView through the easyrecyclerview
 * RecyclerArrayAdapter, which holds the items. This subclass only supplies the row holder.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.PZoneCommitBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.PZoneCommitViewHodler;

public class PZoneCommitAdapter extends RecyclerArrayAdapter<PZoneCommitBean> {
    public PZoneCommitAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a PZoneCommitViewHodler built on item_p_zone_commit.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PZoneCommitViewHodler(parent, R.layout.item_p_zone_commit);
    }
}
