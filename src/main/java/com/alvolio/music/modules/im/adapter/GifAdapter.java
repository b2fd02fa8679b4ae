/*
 * Fills the face panel's tab strip: each PackageBean is bound by a GifTabViewHolder inflated from
 * item_gif_tab, with one view type for all tabs.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.holder.GifTabViewHolder;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The tab strip of the face panel, one GifTabViewHolder per pack.
 */
public class GifAdapter extends RecyclerArrayAdapter<PackageBean> {

    public GifAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifTabViewHolder(parent, R.layout.item_gif_tab);
    }
}
