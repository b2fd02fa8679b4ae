/*
 * Binds one PracticePerformanceBean to a list row. The constructor looks up four text views once
 * and stores the type given by its creator, and setData fills those views for each bound record.
 * The right-hand figure is either an accuracy percentage or a score in points. The title falls
 * back to a fixed label picked by type when the record has no name, and stype picks the tag text
 * and background.
 */
package com.alvolio.music.modules.performance.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.utils.StringUtils;

public class PracticePerformanceViewHolder extends BaseViewHolder<PracticePerformance.PracticePerformanceBean> {

    /**
     * 标题
     */
    TextView ctv_index;
    /**
     * 时间
     */
    TextView tv_date;
    /**
     * 成绩或者平均正确率
     */
    TextView tv_ranking_right;
    /**
     * 美术 音乐 综合
     */
    TextView tv_practice_type;

    /**
     * Set once in the constructor and read only in setData, where 1004 and 1005 each select a
     * fallback title for records without a name.
     */
    int  type;
    public PracticePerformanceViewHolder(ViewGroup parent, @LayoutRes int res,int type) {
        super(parent, res);
        this.type = type;
        ctv_index = $(R.id.ctv_index);
        tv_date = $(R.id.tv_date);
        tv_ranking_right = $(R.id.tv_ranking_right);
        tv_practice_type = $(R.id.tv_practice_type);
    }

    @Override
    public void setData(PracticePerformance.PracticePerformanceBean data) {
        super.setData(data);

        // Only a null score selects the accuracy text. Any non-null score, even an empty string,
        // goes through StringUtils.parseFloat and then getIntFromFloat, and is shown with the 分
        // (points) suffix.
        if (data.score==null){
            tv_ranking_right.setText(StringUtils.getFloatToIntString(data.avg_accuracy)+"%");
        }
        else {
            float score_F = StringUtils.parseFloat(data.score);
            int intFromFloat = StringUtils.getIntFromFloat(score_F);
            tv_ranking_right.setText(intFromFloat+"分");
        }
        // create_time is shown exactly as received, with no date formatting here.
        tv_date.setText(data.create_time);
        // StringUtils.isEmpty decides whether the record's own name is the title or the fallback
        // chosen by type applies.
        if (StringUtils.isEmpty(data.name)){
            if (type ==1004){
                ctv_index.setText("自选练习");
            } else if (type==1005){
                ctv_index.setText("自选考试");
            }
        }
        else {
            ctv_index.setText(data.name);
        }
        // Any stype other than 1 to 3 clears the tag's text and background.
        switch (data.stype) {
            case 1:
                tv_practice_type.setText("音乐");
                tv_practice_type.setBackgroundResource(R.drawable.bg_round_music_tag);
                break;
            case 2:
                tv_practice_type.setText("美术");
                tv_practice_type.setBackgroundResource(R.drawable.bg_round_art_tag);
                break;
            case 3:
                tv_practice_type.setText("综合");
                tv_practice_type.setBackgroundResource(R.drawable.bg_round_all_tag);
                break;
            default:
                tv_practice_type.setText("");
                tv_practice_type.setBackgroundResource(0);
                break;
        }
    }
}
