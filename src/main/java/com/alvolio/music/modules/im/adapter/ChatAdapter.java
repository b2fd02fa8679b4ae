package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.holder.ChatViewHolder;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a conversation: own messages on the right (view type 1), others on the left.
 */
public class ChatAdapter extends RecyclerArrayAdapter<ChatBean> {
    private final Context context;

    public ChatAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).isMine ? 1 : 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(parent, viewType == 1 ? R.layout.item_chat_right : R.layout.item_chat_left, context);
    }

    /**
     * Gives the member's new card to the messages shown from that member; returns them so the
     * caller can store them.
     */
    public List<ChatBean> setNeedHeadUpdate(DiscussionMemberBean member) {
        List<ChatBean> changed = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            ChatBean c = getItem(i);
            if (c.is_dis && c.disId == member.dis_id && c.fromId == member.uid) {
                c.disMarkName = StringUtils.getDisMemberName(member);
                c.headerUrl = member.head_img;
                changed.add(c);
            }
        }
        return changed;
    }
}
