/*
 * Binds one pending homework record into a list row. The constructor looks up the five text views
 * once, and setData fills them from a HomeWorkRecordBean on every bind. Start and deadline
 * timestamps are shown as month-day hour:minute with "布置" (assigned) and "结束" (ends) suffixes. The
 * remaining time is shown as given, and the subject tag's text and background follow the integer
 * stype.
 */
package com.alvolio.music.modules.parents.modules.home.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.utils.StringUtils;

import java.text.SimpleDateFormat;

public class ChildWaitDoneHomeWorkViewHolder extends BaseViewHolder<HomeWorkRecordBean> {

    TextView tv_work_name;
    TextView tv_work_publish_type;
    TextView tv_work_start_time;
    TextView tv_work_end_time;
    TextView tv_work_time_remaining;

    /**
     * The layout passed as res must define every id looked up below, because setData writes to
     * each of these fields without checking.
     */
    public ChildWaitDoneHomeWorkViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_type = $(R.id.tv_work_publish_type);
        tv_work_start_time = $(R.id.tv_work_start_time);
        tv_work_end_time = $(R.id.tv_work_end_time);
        tv_work_time_remaining = $(R.id.tv_work_time_remaining);
    }

    int type;
    int homeWorkType;

    @Override
    public void setData(HomeWorkRecordBean data) {
        super.setData(data);
        tv_work_name.setText(data.name);
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        tv_work_start_time.setText(StringUtils.timestamp2DateStr(data.start_time, new SimpleDateFormat("MM-dd HH:mm")) + "布置");
        tv_work_end_time.setText(StringUtils.timestamp2DateStr(data.deadline_time, new SimpleDateFormat("MM-dd HH:mm")) + "结束");
        //剩余时间
        tv_work_time_remaining.setText(data.rest_time);

        //作业练习题类型:1-音乐，2-美术，3-综合
        switch (data.stype) {
            // stype 1 is music, 2 is art and 3 is combined. Any other value clears the tag.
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
                // Both the text and the background are reset because rows are reused; otherwise a
                // recycled row would keep the previous record's tag.
                tv_work_publish_type.setText("");
                tv_work_publish_type.setBackgroundResource(0);
                break;
        }
    }

}
