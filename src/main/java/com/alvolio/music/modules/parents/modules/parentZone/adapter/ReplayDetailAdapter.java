/*
 * Binds the comments and replies under one answer to a RecyclerView list; rows come from
 * ReplayDetailViewHolder over item_replay_detail, each handed the context held in this adapter.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.ReplayDetailViewHolder;

/**
 * Comment rows under one answer (ReplayDetailViewHolder over item_replay_detail).
 */
public class ReplayDetailAdapter extends RecyclerArrayAdapter<QADetailFromServeBean.AnswersBean.CommentsBean> {
    private Context context;

    public ReplayDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One row type only: viewType is not read, so comments and replies share one layout.
        return new ReplayDetailViewHolder(parent, R.layout.item_replay_detail, context);
    }
}
