/*
 * Binds a ScoreStatisticsBean into a row that shows its grade followed by 学期 and its score_level
 * text unchanged.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ScoreStatisticsBean;

public class GradeScoreViewHolder extends BaseViewHolder<ScoreStatisticsBean> {

    TextView text_grade = $(R.id.text_grade);
    TextView score_level = $(R.id.score_level);
    public GradeScoreViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(ScoreStatisticsBean data) {
        super.setData(data);
        // The grade is joined to the suffix by string concatenation, e.g. a grade of 2 shows as
        // 2学期.
        text_grade.setText(data.grade+"学期");
        score_level.setText(data.score_level);
    }
}
