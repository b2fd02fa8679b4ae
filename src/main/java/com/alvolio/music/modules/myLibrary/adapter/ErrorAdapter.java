/*
 * Adapter behind the error-library question list, built on RecyclerArrayAdapter. Only the row
 * holder is supplied here; item storage, paging footers and click dispatch come from the base
 * class.
 */
package com.alvolio.music.modules.myLibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myLibrary.holder.ErrorViewHolder;
import com.alvolio.music.modules.practice.beans.PracticeBean;

public class ErrorAdapter extends RecyclerArrayAdapter<PracticeBean> {

    public ErrorAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets an ErrorViewHolder that inflates the shared item_collection row
        // layout.
        return new ErrorViewHolder(parent, R.layout.item_collection);
    }
}
