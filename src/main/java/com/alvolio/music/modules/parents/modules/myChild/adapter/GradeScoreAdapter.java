/*
 * Adapter for ScoreStatisticsBean rows that adds nothing to RecyclerArrayAdapter but its holder
 * factory. That factory builds a GradeScoreViewHolder over item_score_grade for every view type.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ScoreStatisticsBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.GradeScoreViewHolder;

public class GradeScoreAdapter extends RecyclerArrayAdapter<ScoreStatisticsBean> {
    public GradeScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GradeScoreViewHolder(parent,R.layout.item_score_grade);
    }
}
