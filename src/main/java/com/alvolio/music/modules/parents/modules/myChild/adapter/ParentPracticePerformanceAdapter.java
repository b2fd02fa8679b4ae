/*
 * Supplies a recycler list of ParentPracticeBean records whose rows all come from
 * ParentPracticePerformanceViewHolder; the type given at construction is passed unchanged to every
 * holder it creates.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentPracticeBean;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.ParentPracticePerformanceViewHolder;

/**
 * Practice (1004) or exam (1005) records of the child; the type picks what a row shows.
 */
public class ParentPracticePerformanceAdapter extends RecyclerArrayAdapter<ParentPracticeBean> {
    private int type;

    public ParentPracticePerformanceAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one holder class, one layout and the same type.
        return new ParentPracticePerformanceViewHolder(parent, R.layout.item_parent_practice_performance, type);
    }
}
