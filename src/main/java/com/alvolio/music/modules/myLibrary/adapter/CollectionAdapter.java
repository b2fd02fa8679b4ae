package com.alvolio.music.modules.myLibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myLibrary.holder.ErrorViewHolder;
import com.alvolio.music.modules.practice.beans.PracticeBean;

/**
 * Lists collected questions, one PracticeBean per row, in the same row as the error book.
 */
public class CollectionAdapter extends RecyclerArrayAdapter<PracticeBean> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ErrorViewHolder(parent, R.layout.item_collection);
    }
}
