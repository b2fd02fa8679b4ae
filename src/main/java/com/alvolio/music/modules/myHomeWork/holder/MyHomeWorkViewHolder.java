/*
 * Binds a homework record to a list row in a mode fixed at construction. With type 1 it shows the
 * title, a time and a red label for state "3". With type 2 it shows the title, a time and a state
 * label, and for state "0" that label compares the current time with the create and deadline
 * timestamps. homeWorkType 2 shows the submit time; any other value shows the deadline followed by
 * "结束". Every bind also sets the subject tag from stype and hides the three question-summary
 * views, which only the private helpers show again.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHomeWorkViewHolder extends BaseViewHolder<HomeWorkRecordBean> {

    TextView tv_work_name;
    TextView tv_work_publish_type;
    TextView tv_work_end_time;
    TextView tv_work_time_remaining;
    LineTextView ltv_homework;
    LinearLayout ll_paint;
    LinearLayout ll_music;
    LineTextView ltv_music_homework;
    LineTextView ltv_paint_homework;

    /**
     * Fixed per holder: the value 2 shows the submit time instead of the deadline.
     */
    int homeWorkType;
    /**
     * Display mode. Values other than 1 and 2 skip the title, time and state part of setData.
     */
    int type;

    public MyHomeWorkViewHolder(ViewGroup parent, @LayoutRes int res, int type, int homeworkType) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_type = $(R.id.tv_work_publish_type);
        tv_work_end_time = $(R.id.tv_work_end_time);
        tv_work_time_remaining = $(R.id.tv_work_time_remaining);
        ltv_homework = $(R.id.ltv_homework);
        ll_paint = $(R.id.ll_paint);
        ll_music = $(R.id.ll_music);
        ltv_music_homework = $(R.id.ltv_music_homework);
        ltv_paint_homework = $(R.id.ltv_paint_homework);
        this.type = type;
        this.homeWorkType = homeworkType;
    }

    @Override
    public void setData(HomeWorkRecordBean data) {
        super.setData(data);
        if (type == 1) {
            tv_work_name.setText(data.name);
            if (homeWorkType == 2) {
                // Timestamps are in seconds, as the comparison with currentTimeMillis / 1000 below
                // shows, so they are multiplied by 1000 before formatting.
                tv_work_end_time.setText(CommonUtils.parseDateTime(StringUtils.parseLong(data.submit_time) * 1000));
            } else {
                tv_work_end_time.setText(CommonUtils.parseDateTime(StringUtils.parseLong(data.deadline_time) * 1000) + "结束");
            }

            if (data.state.equals("3")) {
                tv_work_time_remaining.setVisibility(View.VISIBLE);
                tv_work_time_remaining.setText("超时完成");
                tv_work_time_remaining.setTextColor(Color.parseColor("#FF0000"));
            } else {
                tv_work_time_remaining.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            tv_work_name.setText(data.name);
            // In submit-time view the label is hidden, though the state switch below still sets
            // its text and colour.
            if (homeWorkType == 2) {
                tv_work_end_time.setText(CommonUtils.parseDateTime(StringUtils.parseLong(data.submit_time) * 1000));
                tv_work_time_remaining.setVisibility(View.GONE);
            } else {
                tv_work_end_time.setText(CommonUtils.parseDateTime(StringUtils.parseLong(data.deadline_time) * 1000) + "结束");

            }
            Log.d("data.state", "setData: " + data.state);
            // States other than "0", "1" and "2" leave the label's text and colour unchanged.
            switch (data.state) {
                case "0":
                    // With no deadline the label is cleared.
                    if(StringUtils.isEmpty(data.deadline_time)){
                        tv_work_time_remaining.setText("");
                        break;
                    }
                    // In seconds, with create 1000 and deadline 5000: at now 500 the label reads
                    // 未开始 in grey. At now 3000 it shows the remaining 2000 seconds through
                    // friendly_time in orange. At now 6000 it reads 已超时. Both bounds are
                    // inclusive, so a now equal to the deadline still shows remaining time.
                    long start_time = StringUtils.parseLong(data.create_time);
                    long end_time = StringUtils.parseLong(data.deadline_time);
                    long now_time = System.currentTimeMillis() / 1000;
                    long time_re = end_time - now_time;// 剩余时间
                    if (now_time < start_time) {
                        tv_work_time_remaining.setText("未开始");
                        tv_work_time_remaining.setTextColor(Color.GRAY);
                    } else if (now_time >= start_time && now_time <= end_time) {
                        tv_work_time_remaining.setText("剩余" + StringUtils.friendly_time(time_re));
                        tv_work_time_remaining.setTextColor(Color.parseColor("#FF7300"));
                    } else if (now_time > end_time) {
                        tv_work_time_remaining.setText("已超时");
                        tv_work_time_remaining.setTextColor(Color.parseColor("#FF7300"));
                    }
                    break;
                case "1":
                    tv_work_time_remaining.setText("已完成");
                    tv_work_time_remaining.setTextColor(Color.parseColor("#41a160"));
                    break;
                case "2":
                    tv_work_time_remaining.setText("超时完成");
                    tv_work_time_remaining.setTextColor(Color.parseColor("#41a160"));
                    break;
                default:
                    break;
            }
        }

        // All three summary views start hidden on each bind. Only the private helpers below make
        // one visible.
        ltv_homework.setVisibility(View.GONE);
        ll_music.setVisibility(View.GONE);
        ll_paint.setVisibility(View.GONE);

        // An unknown stype clears the tag text and passes background resource 0, which removes the
        // background.
        switch (data.stype) {
            case 1:
                tv_work_publish_type.setText("音乐");
                tv_work_publish_type.setBackgroundResource(R.drawable.bg_round_music_tag);
                break;
            case 2:
                tv_work_publish_type.setText("美术");
                tv_work_publish_type.setBackgroundResource(R.drawable.bg_round_art_tag);
                break;
            case 3:
                tv_work_publish_type.setText("综合");
                tv_work_publish_type.setBackgroundResource(R.drawable.bg_round_all_tag);
                break;
            default:
                tv_work_publish_type.setText("");
                tv_work_publish_type.setBackgroundResource(0);
                break;
        }
    }

    /**
     * Fills and shows the single combined summary view.
     */
    private void setTopicTypeSize(int single, int judge, int sing, int ligature, int painting_sort, int painting_puzzle, int painting_drag, int painting_fill_color) {
        List<String> text = new ArrayList<>();
        //判断题型
        setTopicType(single, judge, sing, ligature, text, painting_sort, painting_puzzle, painting_drag, painting_fill_color);
        ltv_homework.setVisibility(View.VISIBLE);
        ltv_homework.setTexts(text);
    }

    /**
     * Writes the same labels to the music view before making its container visible.
     */
    private void setMusicTopicTypeSize(int single, int judge, int sing, int ligature, int painting_sort, int painting_puzzle, int painting_drag, int painting_fill_color) {
        List<String> text = new ArrayList<>();
        //判断题型
        setTopicType(single, judge, sing, ligature, text, painting_sort, painting_puzzle, painting_drag, painting_fill_color);
        ltv_music_homework.setTexts(text);
        ll_music.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the same labels to the painting view and shows its container.
     */
    private void setPaintTopicTypeSize(int single, int judge, int sing, int ligature, int painting_sort, int painting_puzzle, int painting_drag, int painting_fill_color) {
        List<String> text = new ArrayList<>();
        //判断题型
        setTopicType(single, judge, sing, ligature, text, painting_sort, painting_puzzle, painting_drag, painting_fill_color);
        ltv_paint_homework.setTexts(text);
        ll_paint.setVisibility(View.VISIBLE);
    }

    /**
     * Appends to text, in place, one label per positive count in a fixed order, so each caller
     * passes a fresh list. single 3 and ligature 2 with the rest 0 give 选择题:3题, then 连线题:2题.
     */
    private void setTopicType(int single, int judge, int sing, int ligature, List<String> text, int painting_sort, int painting_puzzle, int painting_drag, int painting_fill_color) {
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
    }
}
