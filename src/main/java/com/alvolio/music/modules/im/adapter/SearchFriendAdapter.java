/*
 * Shows friends matched by a search in item_im_row rows. Each row gets the friend's picture and
 * gender. Its title is the remark name when that is not empty, else the friend name, the same rule
 * FriendListAdapter uses.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;
import com.alvolio.music.utils.StringUtils;

/**
 * Friends found by name or pinyin: the remark, else the name.
 */
public class SearchFriendAdapter extends RecyclerArrayAdapter<FriendsBean> {

    public SearchFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleRowViewHolder<FriendsBean>(parent, R.layout.item_im_row) {
            @Override
            public void setData(FriendsBean data) {
                // The fourth argument is null here, where the message search passes a line of
                // text.
                show(data.getUrl(), data.getGender(), StringUtils.isEmpty(data.getMark_name()) ? data.getFriend_name() : data.getMark_name(), null);
            }
        };
    }
}
