/*
 * Binds one score category into a recycled list row. The header shows the category name and the
 * student's score over the full score, and each child category becomes an inflated progress row
 * under ll_root. A child that has its own children gets a toggle and a nested panel of
 * second-level progress rows. The expanded state lives in that child bean's show flag, so a later
 * bind restores whatever the user last chose.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.AlignTextView;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class AcademicDetailViewHolder extends BaseViewHolder<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean> {
    TextView tv_fa_name = $(R.id.tv_fa_name);
    TextView text_sum_socre = $(R.id.text_sum_socre);
    TextView text_my_score = $(R.id.text_my_score);
    LinearLayout ll_root = $(R.id.ll_root);

    public AcademicDetailViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean data) {
        super.setData(data);
        text_my_score.setText(data.getMy_score() + "");
        text_sum_socre.setText("/" + data.getFull_score());
        tv_fa_name.setText(data.getCat_name());
        // Rows are appended on every bind and holders are reused, so old rows must be cleared
        // first or they would pile up under the new data.
        ll_root.removeAllViews();
        for (final StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean childrenBean : data.getChildren()) {
            View item_progress = LayoutInflater.from(getContext()).inflate(R.layout.item_academic_progress, null);
            AlignTextView tv_name = (AlignTextView) item_progress.findViewById(R.id.tv_name);
            FrameLayout fl_open = (FrameLayout) item_progress.findViewById(R.id.fl_open);
            LinearLayout ll_two = (LinearLayout) item_progress.findViewById(R.id.ll_two);
            LinearLayout ll_animation = (LinearLayout) item_progress.findViewById(R.id.ll_animation);
            TextView tv_score = (TextView) item_progress.findViewById(R.id.tv_score);
            ProgressBar progress = (ProgressBar) item_progress.findViewById(R.id.progress);
            // Names longer than four characters go through plain setText; shorter ones go through
            // setAlingText. A null name also takes the setAlingText branch and appears as the text
            // null followed by a colon.
            if(childrenBean.getCat_name()!=null&&childrenBean.getCat_name().length()>4){
                tv_name.setText(childrenBean.getCat_name()+":");
            }else{
                tv_name.setAlingText(childrenBean.getCat_name()+":");
            }
            // An empty my_score shows 未打分 instead of a fraction; otherwise the label is the
            // student's score, a slash and the full score, e.g. 7 and 10 give 7/10.
            if (StringUtils.isEmpty(childrenBean.getMy_score())) {
                tv_score.setText("未打分");
            } else {
                tv_score.setText(childrenBean.getMy_score() + "/" + childrenBean.getFull_score());
            }
            // The bar uses the parsed full score as its maximum and the parsed student score as
            // its progress, so 7 out of 10 fills it to seven tenths.
            progress.setMax(StringUtils.parseInt(childrenBean.getFull_score()));
            progress.setProgress(StringUtils.parseInt(childrenBean.getMy_score()));

            // Visibility and arrow angle are set straight from the stored flag, without animation:
            // 180 degrees marks expanded and 360, a full turn, marks collapsed.
            if (childrenBean.isShow()) {
                ll_animation.setVisibility(View.VISIBLE);
                fl_open.setRotation(180);
            } else {
                ll_animation.setVisibility(View.GONE);
                fl_open.setRotation(360);
            }
            // Only children with their own sub-items get an active toggle. Each sub-item becomes a
            // second-level row appended to ll_two, following the same name-length and empty-score
            // rules.
            if(childrenBean.getChildren()!=null&&childrenBean.getChildren().size()>0){
                fl_open.setEnabled(true);
                fl_open.setVisibility(View.VISIBLE);
                for (StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean detailBean : childrenBean.getChildren()) {
                    View item_progress_two = LayoutInflater.from(getContext()).inflate(R.layout.item_academic_two_progress, null);
                    AlignTextView tv_name_two = (AlignTextView) item_progress_two.findViewById(R.id.tv_name_two);
                    ProgressBar progress_two = (ProgressBar) item_progress_two.findViewById(R.id.progress_two);
                    TextView tv_score_two = (TextView) item_progress_two.findViewById(R.id.tv_score_two);
                    if(detailBean.getCat_name()!=null&&detailBean.getCat_name().length()>4){
                        tv_name_two.setText(detailBean.getCat_name() + ":");
                    }else{
                        tv_name_two.setAlingText(detailBean.getCat_name()+":");
                    }

                    if (StringUtils.isEmpty(detailBean.getMy_score())) {
                        tv_score_two.setText("未打分");
                    } else {
                        tv_score_two.setText(detailBean.getMy_score() + "/" + detailBean.getFull_score());
                    }
                    progress_two.setMax(StringUtils.parseInt(detailBean.getFull_score()));
                    progress_two.setProgress(StringUtils.parseInt(detailBean.getMy_score()));
                    ll_two.addView(item_progress_two);
                }
            }else {
                // INVISIBLE rather than GONE keeps the toggle's space in the layout, and the
                // toggle is also disabled.
                fl_open.setEnabled(false);
                fl_open.setVisibility(View.INVISIBLE);
            }

            // The listener flips the bean's show flag as well as the views, so the chosen state
            // survives recycling. On expand, the panel is made visible before the expanding
            // animation starts and the arrow rotates up; on collapse, the collapsing animation
            // runs and the arrow rotates down.
            fl_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenBean.isShow()) {
                        childrenBean.setShow(false);
                        CommonUtils.animateNoExpanding(ll_animation);
                        CommonUtils.rotateDownImageAnimation(fl_open);
                    } else {
                        ll_animation.setVisibility(View.VISIBLE);
                        childrenBean.setShow(true);
                        CommonUtils.animateExpanding(ll_animation);
                        CommonUtils.rotateUpImageAnimation(fl_open);
                    }
                }
            });
            ll_root.addView(item_progress);

        }

    }


}
