/*
 * Lists the members of a discussion in rows of item_im_row, each row filled by a
 * SimpleRowViewHolder from the member's head image, sex and the name chosen by
 * StringUtils.getDisMemberName.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;
import com.alvolio.music.utils.StringUtils;

/**
 * All members of a discussion: head and shown name.
 */
public class AllDisMemberAdapter extends RecyclerArrayAdapter<DiscussionMemberBean> {

    public AllDisMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleRowViewHolder<DiscussionMemberBean>(parent, R.layout.item_im_row) {
            @Override
            public void setData(DiscussionMemberBean data) {
                // The sex is passed as text through String.valueOf, e.g. 1 becomes "1"; the last
                // argument is null.
                show(data.head_img, String.valueOf(data.sex), StringUtils.getDisMemberName(data), null);
            }
        };
    }
}
