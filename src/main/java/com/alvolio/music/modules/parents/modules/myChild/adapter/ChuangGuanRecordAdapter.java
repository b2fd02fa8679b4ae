/*
 * Adapter for ChuangGuanRecordBean rows, where each row is a ChuangGuanRecordViewHolder and
 * viewType is ignored. It inflates item_game_record, the same layout GameRecordAdapter uses, so
 * both lists share one row design.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChuangGuanRecordBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.ChuangGuanRecordViewHolder;

public class ChuangGuanRecordAdapter extends RecyclerArrayAdapter<ChuangGuanRecordBean> {
    public ChuangGuanRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChuangGuanRecordViewHolder(parent, R.layout.item_game_record);
    }
}
