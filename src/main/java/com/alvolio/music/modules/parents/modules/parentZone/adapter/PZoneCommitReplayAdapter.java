/*
 * Binds PZoneCommitReplayBean reply items to a RecyclerView through the easyrecyclerview
 * RecyclerArrayAdapter, which holds the items. This subclass only supplies the row holder.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.PZoneCommitReplayBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.PZoneCommitReplayViewHodler;

public class PZoneCommitReplayAdapter extends RecyclerArrayAdapter<PZoneCommitReplayBean> {
    public PZoneCommitReplayAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a PZoneCommitReplayViewHodler built on
     * item_p_zone_commit_replay.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PZoneCommitReplayViewHodler(parent,R.layout.item_p_zone_commit_replay);
    }
}
