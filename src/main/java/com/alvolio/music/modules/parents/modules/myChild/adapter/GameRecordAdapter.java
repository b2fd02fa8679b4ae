/*
 * Adapter for GameRecordBean rows whose items live in the RecyclerArrayAdapter base. Each row, of
 * any view type, is a GameRecordViewHolder over item_game_record, a layout ChuangGuanRecordAdapter
 * also uses.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.GameRecordBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.GameRecordViewHolder;

public class GameRecordAdapter extends RecyclerArrayAdapter<GameRecordBean> {
    public GameRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameRecordViewHolder(parent,R.layout.item_game_record);
    }
}
