/*
 * Shows each done paper as a row whose holder is an inline BaseViewHolder over item_exam_bill. The
 * three TextViews are found once per holder and refilled by setData on every bind.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;

/**
 * The papers done, each with the student's score and place (item_exam_bill).
 */
public class ExamBillAdapter extends RecyclerArrayAdapter<ExamBillBean> {

    public ExamBillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ExamBillBean>(parent, R.layout.item_exam_bill) {
            TextView tv_name = $(R.id.tv_name);
            TextView tv_score = $(R.id.tv_score);
            TextView tv_rank = $(R.id.tv_rank);

            @Override
            public void setData(ExamBillBean data) {
                tv_name.setText(data.system_paper_name);
                // score is a String and rank an int, and both get text around them, so score "92"
                // and rank 3 show as "92分" and "第3名".
                tv_score.setText(data.score + "分");
                tv_rank.setText("第" + data.rank + "名");
            }
        };
    }
}
