/*
 * Backs the simulation paper list: every row, for any viewType, is an ExamViewHolder built over
 * item_exam, which binds each ExamBean.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.modules.simulation.holder.ExamViewHolder;

/**
 * The simulation papers (item_exam).
 */
public class ExamAdapter extends RecyclerArrayAdapter<ExamBean> {

    public ExamAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all items share one row layout.
        return new ExamViewHolder(parent, R.layout.item_exam);
    }
}
