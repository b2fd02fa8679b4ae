/*
 * Supplies rows for a RecyclerArrayAdapter of ReviewRecord items. Each row is a
 * ReviewRecordViewHolder on item_review_record, carrying the type given at construction.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.holder.ReviewRecordViewHolder;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;

/**
 * Rows of review records.
 */
public class ReviewRecordAdapter extends RecyclerArrayAdapter<ReviewListResponse.DataBean.ReviewRecord> {

    /**
     * Set once in the constructor and passed to every holder created.
     */
    private int type;

    public ReviewRecordAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewRecordViewHolder(parent, R.layout.item_review_record, type);
    }
}
