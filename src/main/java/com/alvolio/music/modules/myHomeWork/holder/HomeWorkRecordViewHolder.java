/*
 * Binds one submitted homework record to a list row: title, publish date, submit time, a category
 * icon, a summary of question counts and an optional remark view. setData walks the two-level
 * questions map and tallies each inner key into one of ten counters. It then turns each non-zero
 * counter into a label for the LineTextView. A click on the remark view goes to the listener set
 * through setOnButtonClickListener, along with the row's adapter position.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkQuestions;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeWorkRecordViewHolder extends BaseViewHolder<HomeWorkRecordBean> {

    /**
     * Read when the remark view is clicked, not when data is bound, so it can be set before or
     * after setData, as long as it is set before the first click.
     */
    public OnButtonClickListener onButtonClickListener;
    TextView tv_work_name;
    TextView tv_work_publish_date;
    TextView tv_work_end_time;
    LineTextView ltv_homework_record;
    TextView tv_remark;
    SimpleDraweeView sdv_practice_type;

    public HomeWorkRecordViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_date = $(R.id.tv_work_publish_date);
        tv_work_end_time = $(R.id.tv_work_end_time);
        ltv_homework_record = $(R.id.ltv_homework_record);
        tv_remark = $(R.id.tv_remark);
        sdv_practice_type = $(R.id.sdv_practice_type);
    }

    @Override
    public void setData(HomeWorkRecordBean data) {
        super.setData(data);

        tv_work_name.setText(data.name);
        tv_work_publish_date.setText(StringUtils.timestamp2DateStr(data.create_time, new SimpleDateFormat("MM/dd")));
        tv_work_end_time.setText(StringUtils.timestamp2DateStr(data.submit_time, new SimpleDateFormat("MM/dd HH:mm")) + " 提交");
        // One counter per label. single, judge and ligature are shared by the music and painting
        // groups, so their totals add across both.
        int single = 0, sing = 0, judge = 0, ligature = 0, painting_sort = 0, painting_puzzle = 0, painting_drag = 0, painting_fill_color = 0,
                painting_match_color = 0, painting_fill_in = 0;

        // In the music group, inner keys 1 and 2 both count as choice, 10 as judge and 11 as
        // ligature.
        Map<Integer, ArrayList<HomeWorkQuestions>> musicMap = data.questions.get(1);
        ArrayList<HomeWorkQuestions> musicArrayList;
        if (musicMap != null) {
            musicArrayList = musicMap.get(1);
            if (musicArrayList != null) {
                single += musicArrayList.size();
            }
            if (musicMap.get(2) != null) {
                single += musicMap.get(2).size();
            }
            if (musicMap.get(10) != null) {
                judge += musicMap.get(10).size();
            }
            if (musicMap.get(11) != null) {
                ligature += musicMap.get(11).size();
            }
            // Any other inner key of the music group counts toward sing, so unlisted keys are
            // tallied rather than dropped. Keys 1, 5 and 12 holding 2, 3 and 1 questions give
            // single 2 and sing 4.
            Set<Integer> set = musicMap.keySet();
            for (Integer key : set) {
                if (key != 1 && key != 2 && key != 10 && key != 11) {
                    musicArrayList = data.questions.get(1).get(key);
                    if (musicArrayList != null) {
                        sing += musicArrayList.size();
                    }
                }
            }
        }

        // The painting group numbers its kinds differently: 3 is judge, 4 is ligature, and 6 to 11
        // each have their own counter. Key 5 and any other unlisted key are not counted.
        Map<Integer, ArrayList<HomeWorkQuestions>> paintingMap = data.questions.get(2);
        ArrayList<HomeWorkQuestions> paintingArrayList;
        if (paintingMap != null) {
            paintingArrayList = paintingMap.get(1);
            if (paintingArrayList != null) {
                single += paintingArrayList.size();
            }
            if (paintingMap.get(2) != null) {
                single += paintingMap.get(2).size();
            }
            if (paintingMap.get(3) != null) {
                judge += paintingMap.get(3).size();
            }
            if (paintingMap.get(4) != null) {
                ligature += paintingMap.get(4).size();
            }
            if (paintingMap.get(6) != null) {
                painting_sort += paintingMap.get(6).size();
            }
            if (paintingMap.get(7) != null) {
                painting_puzzle += paintingMap.get(7).size();
            }
            if (paintingMap.get(8) != null) {
                painting_drag += paintingMap.get(8).size();
            }
            if (paintingMap.get(9) != null) {
                painting_fill_color += paintingMap.get(9).size();
            }
            if (paintingMap.get(10) != null) {
                painting_match_color += paintingMap.get(10).size();
            }
            if (paintingMap.get(11) != null) {
                painting_fill_in += paintingMap.get(11).size();
            }
        }

        // A value other than 1, 2 or 3 clears the placeholder.
        switch (data.stype) {
            case 1:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_music_practice_type);
                break;
            case 2:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_painting_practice_type);
                break;
            case 3:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_default_practice_type);
                break;
            default:
                sdv_practice_type.getHierarchy().setPlaceholderImage(null);
                break;
        }

        // Labels follow this fixed order whatever the map order, and zero counts are skipped.
        // Music {1: 2 items, 10: 1} with painting {9: 1} yields 选择题:2题, 判断题:1题, 填色题:1题.
        List<String> text = new ArrayList<>();
        if (single > 0) {
            text.add("选择题:" + single + "题");
        }
        if (judge > 0) {
            text.add("判断题:" + judge + "题");
        }
        if (sing > 0) {
            text.add("唱奏题:" + sing + "题");
        }
        if (ligature > 0) {
            text.add("连线题:" + ligature + "题");
        }
        if (painting_sort > 0) {
            text.add("排序题:" + painting_sort + "题");
        }
        if (painting_puzzle > 0) {
            text.add("拼图题:" + painting_puzzle + "题");
        }
        if (painting_drag > 0) {
            text.add("点线题:" + painting_drag + "题");
        }
        if (painting_fill_color > 0) {
            text.add("填色题:" + painting_fill_color + "题");
        }
        if (painting_match_color > 0) {
            text.add("配色题:" + painting_match_color + "题");
        }
        if (painting_fill_in > 0) {
            text.add("填空题:" + painting_fill_in + "题");
        }
        ltv_homework_record.setTexts(text);

        // With non-empty contents, the remark view is shown and its click handler calls
        // getAdapterPosition at click time. The listener therefore gets the row's position at the
        // moment of the click.
        if (StringUtils.isEmpty(data.contents)) {
            tv_remark.setVisibility(View.GONE);
        }else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Replaces any earlier callback. The remark click handler reads it when a click happens.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Receives the adapter position of the row whose remark view was clicked.
     */
    public interface OnButtonClickListener {
        void onClick(int position);
    }
}
