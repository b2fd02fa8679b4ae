/*
 * Array adapter for ScoreStatisticsBean rows that hands the two values fixed at construction,
 * max_width and type, to every ScoreStatisticViewHolder it creates.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ScoreStatisticsBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.ScoreStatisticViewHolder;

public class ScoreStatisticAdapter extends RecyclerArrayAdapter<ScoreStatisticsBean> {
    /**
     * Set once by the constructor and shared by all rows; since ints are passed by value, a later
     * change reaches only holders created afterwards.
     */
    int max_width;
    int type;

    public ScoreStatisticAdapter(Context context, int max_width, int type) {
        super(context);
        this.max_width = max_width;
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreStatisticViewHolder(parent, R.layout.item_score_statistics, max_width, type);
    }
}
