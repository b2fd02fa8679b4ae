/*
 * Lists conversations, one MessageListBean per row. Each MessageListViewHolder is built with this
 * adapter and the Context kept at construction, so the holder can reach both the list it sits in
 * and the context.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.holder.MessageListViewHolder;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The conversations, one MessageListViewHolder each.
 */
public class MessageListAdapter extends RecyclerArrayAdapter<MessageListBean> {
    private final Context context;

    public MessageListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListViewHolder(parent, R.layout.item_message_list, this, context);
    }
}
