/*
 * Binds one row of a child's practice or exam history. The type fixed at construction, 1004 or
 * 1005, decides whether the right-hand figure is an average accuracy or a score, and which
 * fallback title is used when the name is empty. The stype value then chooses the placeholder
 * image of the type icon.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentPracticeBean;
import com.alvolio.music.utils.StringUtils;

public class ParentPracticePerformanceViewHolder extends BaseViewHolder<ParentPracticeBean> {

    TextView ctv_index;

    TextView tv_date;

    TextView tv_ranking_right;

    SimpleDraweeView sdv_practice_type;

    /**
     * Set once per holder, so every row bound by this holder uses the same branch of each type
     * check.
     */
    int type;

    public ParentPracticePerformanceViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        this.type = type;
        ctv_index = (TextView) $(R.id.ctv_index);
        tv_date = (TextView) $(R.id.tv_date);
        tv_ranking_right = (TextView) $(R.id.tv_ranking_right);
        sdv_practice_type = (SimpleDraweeView) $(R.id.sdv_practice_type);
    }

    @Override
    public void setData(ParentPracticeBean data) {
        super.setData(data);
        // 1004: practice, 1005: exam
        switch (type) {
            case 1004:
                if (!StringUtils.isEmpty(data.getAvg_accuracy())) {
                    // Double.valueOf throws on non-numeric text. The cast truncates rather than
                    // rounds, so "87.9" is shown as "87%".
                    double accuracy = Double.valueOf(data.getAvg_accuracy());
                    tv_ranking_right.setText((int) accuracy + "%");
                }
                break;
            case 1005:
                // For 1005 the score is shown as it is, with no empty check, so a null score shows
                // as "null分".
                tv_ranking_right.setText(data.getScore() + "分");
                break;
        }

        tv_date.setText(data.getCreate_time());

        // The default titles are used only when the name is empty; a type other than 1004 or 1005
        // leaves the previous title.
        if (StringUtils.isEmpty(data.getName())) {
            if (type == 1004) {
                ctv_index.setText("自选练习");
            } else if (type == 1005) {
                ctv_index.setText("自选考试");
            }
        } else {
            ctv_index.setText(data.getName());
        }

        // Only stype 1 to 3 set a placeholder. Other values clear it.
        int stype = StringUtils.parseInt(data.getStype());
        switch (stype) {
            case 1:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_music);
                break;
            case 2:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_paint);
                break;
            case 3:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_all);
                break;
            default:
                sdv_practice_type.getHierarchy().setPlaceholderImage(null);
                break;
        }
    }
}
