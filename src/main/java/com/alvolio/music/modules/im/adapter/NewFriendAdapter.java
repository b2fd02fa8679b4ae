/*
 * Lists friend requests in SimpleRowViewHolder rows built from item_new_friend. setData shows the
 * sender and the reason. It then uses the status string to choose between the 同意/拒绝 buttons and a
 * state label whose text comes from stateText. A button tap does not change the row; it posts an
 * AgreeEvent on the shared bus for its subscribers.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;

/**
 * Friend requests: a pending one ("0") offers 同意 and 拒绝 (posted as AgreeEvent, from type 1);
 * the others show their state.
 */
public class NewFriendAdapter extends RecyclerArrayAdapter<NewFriendBean> {

    public NewFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleRowViewHolder<NewFriendBean>(parent, R.layout.item_new_friend) {
            @Override
            public void setData(final NewFriendBean data) {
                show(data.getHead_img(), data.getSex(), data.getName(), data.getReason());
                TextView state = $(R.id.tv_state);
                View agree = $(R.id.tv_agree);
                View refuse = $(R.id.tv_refuse);
                // Only status "0" counts as pending; null or any other value hides both buttons
                // and shows the label.
                boolean pending = "0".equals(data.getStatus());
                agree.setVisibility(pending ? View.VISIBLE : View.GONE);
                refuse.setVisibility(pending ? View.VISIBLE : View.GONE);
                state.setVisibility(pending ? View.GONE : View.VISIBLE);
                // The text is set even while the label is hidden; for "0" stateText gives "".
                state.setText(stateText(data.getStatus()));
                // Listeners are set again on every bind, so a recycled row posts the request it
                // now shows, not an earlier one.
                agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Carries the bound bean, true for accept and 1 as the third argument; the
                        // refuse button posts the same with false.
                        BusProvider.getBusInstance().post(new AgreeEvent(data, true, 1));
                    }
                });
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBusInstance().post(new AgreeEvent(data, false, 1));
                    }
                });
            }
        };
    }

    /**
     * Equals is called on the literals, so a null status falls through safely to the empty label,
     * as do "0" and unknown codes.
     */
    static String stateText(String status) {
        if ("1".equals(status) || "3".equals(status)) {
            return "已添加";
        } else if ("2".equals(status) || "4".equals(status)) {
            return "已拒绝";
        } else if ("5".equals(status)) {
            return "等待验证";
        }
        return "";
    }
}
