/*
 * Renders a paper's class ranking with the same item_exam_bill layout and three TextViews as
 * ExamBillAdapter, so both lists look alike. Here tv_name holds each classmate's name rather than
 * the paper name.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBillDetailBean;

/**
 * A paper's class ranking rows (item_exam_bill: place, name, score).
 */
public class ExamBillDetailAdapter extends RecyclerArrayAdapter<ExamBillDetailBean> {

    public ExamBillDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ExamBillDetailBean>(parent, R.layout.item_exam_bill) {
            TextView tv_name = $(R.id.tv_name);
            TextView tv_score = $(R.id.tv_score);
            TextView tv_rank = $(R.id.tv_rank);

            @Override
            public void setData(ExamBillDetailBean data) {
                // Rank 1 with score "88" shows as "第1名" and "88分". Setting all three on every bind
                // replaces whatever a reused holder showed before.
                tv_rank.setText("第" + data.rank + "名");
                tv_name.setText(data.name);
                tv_score.setText(data.score + "分");
            }
        };
    }
}
