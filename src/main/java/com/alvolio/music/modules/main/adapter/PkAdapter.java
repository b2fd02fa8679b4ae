/*
 * Adapter for the PK game rows. The base RecyclerArrayAdapter holds the PkBean list, and this
 * class only supplies the row holder.
 */
package com.alvolio.music.modules.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.main.holder.PkViewHolder;

/**
 * The PK game list rows (item_pk).
 */
public class PkAdapter extends RecyclerArrayAdapter<PkBean> {

    private final Context context;

    public PkAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same item_pk holder, and the stored context is passed on to it.
        return new PkViewHolder(context, parent, R.layout.item_pk);
    }
}
