/*
 * Binds one homework still to be done into a list row for the parent. setData fills the name,
 * creation date and deadline, and works out the time left from the deadline, in seconds, against
 * the device clock. It picks a placeholder icon from stype. It then totals the music and art
 * question configs into ten per-kind counters and gives the non-zero ones to the LineTextView as
 * lines such as "判断题:2题". The icon and counting logic matches the record holder in the same
 * package, so any change to the codes belongs in both.
 */
package com.alvolio.music.modules.parents.modules.home.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;
import com.alvolio.music.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ParentMyChildHomeWorkViewHolder extends BaseViewHolder<HomeWorkBean> {
    TextView tv_work_name;
    TextView tv_work_publish_date;
    TextView tv_work_end_time;
    TextView tv_work_time_remaining;
    SimpleDraweeView sdv_practice_type;
    LineTextView ltv_homework;

    public ParentMyChildHomeWorkViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_date = $(R.id.tv_work_publish_date);
        tv_work_end_time = $(R.id.tv_work_end_time);
        tv_work_time_remaining = $(R.id.tv_work_time_remaining);
        sdv_practice_type = $(R.id.sdv_practice_type);
        ltv_homework = $(R.id.ltv_homework);
    }

    @Override
    public void setData(HomeWorkBean data) {
        super.setData(data);
        tv_work_name.setText(data.name);
        tv_work_publish_date.setText(StringUtils.timestamp2DateStr(data.create_time, new SimpleDateFormat("MM/dd")));
        // The "截止时间：" (deadline) prefix is always written; only the remaining-time text below
        // depends on deadline_time being non-empty.
        tv_work_end_time.setText("截止时间：" + StringUtils.timestamp2DateStr(data.deadline_time, new SimpleDateFormat("MM/dd HH:mm")));
        if (!StringUtils.isEmpty(data.deadline_time)) {
            // The current time is taken in whole seconds because deadline_time is compared as a
            // count of seconds. Long.parseLong throws NumberFormatException if that string is not
            // a plain integer.
            long end = System.currentTimeMillis() / 1000;
            long time_re = Long.parseLong(data.deadline_time) - end;
            // Zero or less means the deadline has passed, which shows "已超时" (overdue). Example: a
            // deadline 1000 seconds after now gives time_re = 1000, which is passed to
            // friendly_time and prefixed with "剩余" (remaining).
            if (time_re <= 0) {
                tv_work_time_remaining.setText("已超时");
            } else {
                tv_work_time_remaining.setText("剩余" + StringUtils.friendly_time(time_re));
            }
        }
        // The counters reset on every bind, and both config loops below add into them.
        int num1 = 0;//选择题
        int num2 = 0;//判断题
        int num3 = 0;//唱奏题
        int num4 = 0;//连线题
        int num5 = 0;//排序题
        int num6 = 0;//拼图题
        int num7 = 0;//点线题
        int num8 = 0;//填色题
        int num9 = 0;//配色题
        int num10 = 0;//填空题
        // stype chooses the placeholder icon: 1 music, 2 paint, 3 combined. Other values clear it.
        int stype = StringUtils.parseInt(data.stype);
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
        // Both lists reuse one bean type, but their question_type codes mean different kinds, so
        // each list has its own switch.
        List<HomeWorkBean.QuestionConfBean.MusicConfBean> music_conf = data.getQuestion_conf().music_conf;
        List<HomeWorkBean.QuestionConfBean.MusicConfBean> art_conf = data.getQuestion_conf().art_conf;
        if (music_conf != null && music_conf.size() > 0) {//音乐
            for (HomeWorkBean.QuestionConfBean.MusicConfBean musicConfBean : music_conf) {
                int musicType = StringUtils.parseInt(musicConfBean.getQuestion_type());
                // Music codes 1–2 count as choice, 3–9 as sing-or-play, 10 as true/false and 11 as
                // matching, and other codes are skipped. Example: entries (type 4, number 1) and
                // (type 9, number 2) give num3 = 3.
                switch (musicType) {
                    case 1://选择题
                        num1 += musicConfBean.getNumber();
                        break;
                    case 2://选择题
                        num1 += musicConfBean.getNumber();
                        break;
                    case 3://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 4://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 5://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 6://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 7://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 8://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 9://唱奏题
                        num3 += musicConfBean.getNumber();
                        break;
                    case 10://判断题
                        num2 += musicConfBean.getNumber();
                        break;
                    case 11://连线题
                        num4 += musicConfBean.getNumber();
                        break;
                }
            }
        }
        if (art_conf != null && art_conf.size() > 0) {
            for (HomeWorkBean.QuestionConfBean.MusicConfBean musicConfBean : art_conf) {
                int musicType = StringUtils.parseInt(musicConfBean.getQuestion_type());
                // Art codes 1–2 count as choice, 3 as true/false, 4 as matching and 6–11 as the
                // six art-only kinds, and codes not listed are skipped.
                switch (musicType) {
                    case 1://选择题
                        num1 += musicConfBean.getNumber();
                        break;
                    case 2://选择题
                        num1 += musicConfBean.getNumber();
                        break;
                    case 3://判断题
                        num2 += musicConfBean.getNumber();
                        break;
                    case 4://连线题
                        num4 += musicConfBean.getNumber();
                        break;
                    case 6://排序题
                        num5 += musicConfBean.getNumber();
                        break;
                    case 7://拼图题
                        num6 += musicConfBean.getNumber();
                        break;
                    case 8://点线题
                        num7 += musicConfBean.getNumber();
                        break;
                    case 9://填色题
                        num8 += musicConfBean.getNumber();
                        break;
                    case 10://配色题
                        num9 += musicConfBean.getNumber();
                        break;
                    case 11://填空题
                        num10 += musicConfBean.getNumber();
                        break;
                }
            }
        }
        // Output order is fixed by kind, and kinds whose total is zero or less get no line; with
        // no configs the list is empty.
        List<String> texts = new ArrayList<>();
        if (num1 > 0) {
            texts.add("选择题:" + num1 + "题");
        }
        if (num2 > 0) {
            texts.add("判断题:" + num2 + "题");
        }
        if (num3 > 0) {
            texts.add("唱奏题:" + num3 + "题");
        }
        if (num4 > 0) {
            texts.add("连线题:" + num4 + "题");
        }
        if (num5 > 0) {
            texts.add("排序题:" + num5 + "题");
        }
        if (num6 > 0) {
            texts.add("拼图题:" + num6 + "题");
        }
        if (num7 > 0) {
            texts.add("点线题:" + num7 + "题");
        }
        if (num8 > 0) {
            texts.add("填色题:" + num8 + "题");
        }
        if (num9 > 0) {
            texts.add("配色题:" + num9 + "题");
        }
        if (num10 > 0) {
            texts.add("填空题:" + num10 + "题");
        }
        // This is called on every bind, even when texts is empty.
        ltv_homework.setTexts(texts);
    }

}
