/*
 * Lists QuestionMessageBean.ListBean items as question-message rows through RecyclerArrayAdapter.
 * It takes the same item type as PZoneMessageAdapter and differs only in its holder class and
 * layout.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.QuestionMessageViewHolder;

/**
 * 问题消息type adapter
 */

public class QuestionMessageAdapter extends RecyclerArrayAdapter<QuestionMessageBean.ListBean> {
    public QuestionMessageAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a QuestionMessageViewHolder built on
     * item_question_message_layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionMessageViewHolder(parent, R.layout.item_question_message_layout);
    }
}
