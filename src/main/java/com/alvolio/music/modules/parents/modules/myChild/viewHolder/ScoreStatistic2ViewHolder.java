/*
 * Binds one grade row of a score summary, showing the grade, the score against the total and a
 * record count. A tap posts an ItemClickGradeEvent on the shared bus, carrying the row's grade and
 * semester indexes together with the holder's type, so other code can react.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ItemClickGradeEvent;
import com.alvolio.music.modules.parents.modules.myChild.bean.ScoreStatisticsBean;

public class ScoreStatistic2ViewHolder extends BaseViewHolder<ScoreStatisticsBean> {

    TextView tv_grade;

    TextView tv_score;

    TextView tv_num;

    LinearLayout ll_item;

    /**
     * Passed in at construction and sent with every click event, so subscribers can tell which
     * list the tap came from.
     */
    int type;

    public ScoreStatistic2ViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        tv_grade = (TextView) $(R.id.tv_grade);
        tv_score = (TextView) $(R.id.tv_score);
        tv_num = (TextView) $(R.id.tv_num);
        ll_item = (LinearLayout) $(R.id.ll_item);
        this.type = type;
    }

    @Override
    public void setData(ScoreStatisticsBean data) {
        super.setData(data);

        tv_grade.setText(data.grade);

        // -1 marks a grade with no score yet; every other value, including 0, is drawn as a
        // fraction.
        if (data.my_score == -1) {
            tv_score.setText("暂无评分");
        } else {
            // Only the earned part is colored. For example, my_score 85 and totle_score 100 give
            // "85/100", and the span covers indexes 0 to 2, which is "85".
            SpannableString spannableString = new SpannableString(data.my_score + "/" + data.totle_score);
            String score = String.valueOf(data.my_score);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e7e"))
                    , 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_score.setText(spannableString);
        }

        tv_num.setText("" + data.recode_num);
        // The listener is replaced on each bind, so it always posts the data of the item currently
        // shown.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new ItemClickGradeEvent(data.gradeIndex,data.grade, type,data.semeIndex));
            }
        });
    }
}
