/*
 * Binds the answers of a question to a RecyclerView list; each row is built by
 * QuestionDetailViewHolder from item_question_detail, and the holder also gets the context kept
 * here.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.QuestionDetailViewHolder;

/**
 * Answer rows of a question (QuestionDetailViewHolder over item_question_detail).
 */
public class QuestionDetailAdapter extends RecyclerArrayAdapter<QADetailFromServeBean.AnswersBean> {
    private Context context;

    public QuestionDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row uses the same layout and holder.
        return new QuestionDetailViewHolder(parent, R.layout.item_question_detail, context);
    }
}
