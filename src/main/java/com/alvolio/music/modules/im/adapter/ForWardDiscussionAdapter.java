/*
 * Lists the discussions a message can be forwarded to, binding each DiscussionBean with
 * DiscussionListAdapter's row holder, so rows match the group list but have no section headers.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * The groups a message can be forwarded to.
 */
public class ForWardDiscussionAdapter extends RecyclerArrayAdapter<DiscussionBean> {

    public ForWardDiscussionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item goes through the row holder, so a header bean added here would be drawn as a
        // plain row.
        return new DiscussionListAdapter.DiscussionRowViewHolder(parent);
    }
}
