/*
 * Renders the discussion list from one flat list of DiscussionBean in which header beans mark the
 * sections. getViewType maps each item to 1 for a header and 0 for a group. OnCreateViewHolder
 * uses that number to pick a section-title holder or a DiscussionRowViewHolder. The forward and
 * search adapters reuse that row holder too.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;

/**
 * The group list: section rows (kind 1 班级群, else 我的群) and groups with their size.
 */
public class DiscussionListAdapter extends RecyclerArrayAdapter<DiscussionBean> {

    public DiscussionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).isHeader ? 1 : 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder casts itemView straight to TextView, so item_im_section needs a
        // TextView as its root; any kind other than 1, including 0, gets the title 我的群.
        if (viewType == 1) {
            return new BaseViewHolder<DiscussionBean>(parent, R.layout.item_im_section) {
                @Override
                public void setData(DiscussionBean data) {
                    ((android.widget.TextView) itemView).setText(data.kind == 1 ? "班级群" : "我的群");
                }
            };
        }
        return new DiscussionRowViewHolder(parent);
    }

    static class DiscussionRowViewHolder extends SimpleRowViewHolder<DiscussionBean> {
        DiscussionRowViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_im_row);
        }

        @Override
        public void setData(DiscussionBean data) {
            // The size is joined to its unit, so dis_size 12 shows "12人"; the second argument is
            // the constant "1" for every group.
            show(data.headerUrl, "1", data.dis_name, data.dis_size + "人");
        }
    }
}
