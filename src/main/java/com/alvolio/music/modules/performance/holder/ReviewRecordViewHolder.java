/*
 * Binds one review record to a list row. The constructor looks up the name, tag, score and time
 * views once. setData copies the record's name and creation time, appends the 正确率 (accuracy) label
 * to its average accuracy, and sets the tag text and background from stype.
 */
package com.alvolio.music.modules.performance.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;

public class ReviewRecordViewHolder extends BaseViewHolder<ReviewListResponse.DataBean.ReviewRecord> {

    /**
     * 复习名称
     */
    TextView tv_review_name;
    /**
     * 复习类型：美术 音乐 综合
     */
    TextView tv_practice_type;
    /**
     * 正确率
     */
    TextView tv_score;
    /**
     * 时间
     */
    TextView tv_time;

    public ReviewRecordViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);

        tv_review_name = $(R.id.tv_review_name);
        tv_practice_type = $(R.id.tv_practice_type);
        tv_score = $(R.id.tv_score);
        tv_time = $(R.id.tv_time);
    }

    @Override
    public void setData(ReviewListResponse.DataBean.ReviewRecord data) {
        super.setData(data);

        tv_review_name.setText(data.getName());
        tv_time.setText(data.getCreate_time());
        // The accuracy value is concatenated as getAvg_accuracy returns it, with no parsing or
        // rounding, so "85" shows as "85%正确率".
        tv_score.setText(data.getAvg_accuracy() + "%正确率");

        // Here stype is matched as a string, unlike the int stype of PracticePerformanceBean, so
        // the codes must arrive as "1", "2" or "3" to set a tag.
        switch (data.getStype()) {
            case "3":
                tv_practice_type.setText("综合");
                tv_practice_type.setBackgroundResource(R.drawable.bg_round_all_tag);
                break;
            case "1":
                tv_practice_type.setText("音乐");
                tv_practice_type.setBackgroundResource(R.drawable.bg_round_music_tag);
                break;
            case "2":
                tv_practice_type.setText("美术");
                tv_practice_type.setBackgroundResource(R.drawable.bg_round_art_tag);
                break;
        }

    }
}
