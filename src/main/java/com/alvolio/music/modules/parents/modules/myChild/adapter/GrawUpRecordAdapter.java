/*
 * Adapter for GrawUpRecordBean rows that keeps its items in the RecyclerArrayAdapter base. Every
 * row, regardless of view type, is a GrawUpRecordViewHolder built on item_graw_up_record.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrawUpRecordBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.GrawUpRecordViewHolder;

public class GrawUpRecordAdapter extends RecyclerArrayAdapter<GrawUpRecordBean> {
    public GrawUpRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrawUpRecordViewHolder(parent,R.layout.item_graw_up_record);
    }
}
