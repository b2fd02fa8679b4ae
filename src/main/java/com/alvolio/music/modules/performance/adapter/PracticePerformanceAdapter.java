/*
 * Supplies rows for a RecyclerArrayAdapter of PracticePerformanceBean items. Each row is a
 * PracticePerformanceViewHolder on item_practice_performance, and each is given the record type
 * passed at construction.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.holder.PracticePerformanceViewHolder;

/**
 * Rows of practice / exam records; type is the record type (1004, 1005 ...).
 */
public class PracticePerformanceAdapter extends RecyclerArrayAdapter<PracticePerformance.PracticePerformanceBean> {

    /**
     * Fixed for the adapter's lifetime and handed to every holder it creates.
     */
    private int type;

    public PracticePerformanceAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout and holder type, whatever viewType is.
        return new PracticePerformanceViewHolder(parent, R.layout.item_practice_performance, type);
    }
}
