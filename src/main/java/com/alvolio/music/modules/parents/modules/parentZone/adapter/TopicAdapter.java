/*
 * Binds parent-zone topics to a list, building each row with TopicViewHolder over item_topic.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.TopicViewHolder;

/**
 * Topic rows (TopicViewHolder over item_topic); type is handed on to every holder.
 */
public class TopicAdapter extends RecyclerArrayAdapter<TopicBean> {
    /**
     * Fixed at construction and passed unchanged to each holder this adapter creates, so all rows
     * of one adapter share one mode.
     */
    private int type;

    public TopicAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(parent, R.layout.item_topic, type);
    }
}
