/*
 * Binds one bar of a grade chart: the bar's width comes straight from the item's progress_width,
 * and the grade label is shown next to it. A zero width hides the bar entirely.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ScoreStatisticsBean;
import com.alvolio.music.utils.StringUtils;

public class ScoreStatisticViewHolder extends BaseViewHolder<ScoreStatisticsBean> {

    TextView progress = (TextView) $(R.id.progress);
    TextView text_grade = (TextView) $(R.id.text_grade);

    /**
     * Stored from the constructor; setData does not read it.
     */
    int max_width;

    int type;

    public ScoreStatisticViewHolder(ViewGroup parent, @LayoutRes int res, int max_width, int type) {
        super(parent, res);
        this.max_width = max_width;
        this.type = type;
    }

    @Override
    public void setData(ScoreStatisticsBean data) {
        super.setData(data);
        RelativeLayout.LayoutParams progressParam = (RelativeLayout.LayoutParams) progress.getLayoutParams();
        // The value goes directly into LayoutParams.width, which is in pixels. Negative values
        // would be read as the special sizes MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        progressParam.width = data.progress_width;
        progress.setBackgroundColor(Color.parseColor("#6bc5b8"));
        if (!StringUtils.isEmpty(data.score_level) && "D".equals(data.score_level)) {
            progress.setBackgroundColor(Color.parseColor("#6bc5b8"));
        }

        // hide the bar when it has no width
        if (data.progress_width == 0) {
            progress.setVisibility(View.GONE);
            // The changed params are applied on both branches, so a reused bar takes the new width
            // even while it is hidden.
            progress.setLayoutParams(progressParam);
        } else {
            progress.setVisibility(View.VISIBLE);
            progress.setLayoutParams(progressParam);
        }

        text_grade.setText(data.grade);
    }
}
