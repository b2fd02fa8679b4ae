/*
 * Grid of discussion members and function tiles, all held as DiscussionMemberBean items:
 * getViewType separates tiles by isHeader and kind, and OnCreateViewHolder picks a tile holder or
 * a member row by that type.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.holder.DiscussionDetailFunctionViewHolder;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;
import com.alvolio.music.utils.StringUtils;

/**
 * The member grid of the group settings: members, then the add (kind 1, type 2) and remove
 * (kind 2, type 3) tiles.
 */
public class DiscussionDetailAdapter extends RecyclerArrayAdapter<DiscussionMemberBean> {
    /**
     * Passed on to each function tile holder.
     */
    private final boolean isCreator;

    public DiscussionDetailAdapter(Context context, boolean isCreator) {
        super(context);
        this.isCreator = isCreator;
    }

    @Override
    public int getViewType(int position) {
        DiscussionMemberBean d = getItem(position);
        // Header items map kind to kind + 1, so kind 1 gives type 2 and kind 2 gives type 3; every
        // non-header item gives type 1.
        return d.isHeader ? d.kind + 1 : 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Both tile types share one holder and layout; any other type, including a header whose
        // kind is 0 and so gives type 1, becomes a member row.
        if (viewType == 2 || viewType == 3) {
            return new DiscussionDetailFunctionViewHolder(parent, R.layout.item_dis_member, isCreator);
        }
        return new SimpleRowViewHolder<DiscussionMemberBean>(parent, R.layout.item_im_row) {
            @Override
            public void setData(DiscussionMemberBean data) {
                show(data.head_img, String.valueOf(data.sex), StringUtils.getDisMemberName(data), null);
            }
        };
    }
}
