/*
 * Lists QuestionMessageBean.ListBean items as notification rows through RecyclerArrayAdapter. It
 * takes the same item type as QuestionMessageAdapter and differs only in its holder and layout.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.PZoneMessageViewHodler;

/**
 * 通知消息类型列表adapter
 */

public class PZoneMessageAdapter extends RecyclerArrayAdapter<QuestionMessageBean.ListBean> {
    public PZoneMessageAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a PZoneMessageViewHodler built on
     * item_pzone_message_layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PZoneMessageViewHodler(parent, R.layout.item_pzone_message_layout);
    }
}
