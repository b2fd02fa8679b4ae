/*
 * Fills the static face grid with one holder type: a StaticFaceViewHolder inflated from
 * item_static_face binds each FaceBean, the delete key included.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.im.holder.StaticFaceViewHolder;

/**
 * The static face grid: one StaticFaceViewHolder (item_static_face) per FaceBean; index -1 is
 * the delete key.
 */
public class FaceAdapter extends RecyclerArrayAdapter<FaceBean> {

    public FaceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no getViewType override, so every key shares this one layout.
        return new StaticFaceViewHolder(parent, R.layout.item_static_face);
    }
}
