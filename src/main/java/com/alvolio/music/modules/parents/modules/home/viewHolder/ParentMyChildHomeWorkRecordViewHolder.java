/*
 * Binds one submitted homework into a list row and reports taps on its remark to a registered
 * listener. setData fills the name, creation date and submission time, and picks a placeholder
 * icon from stype. It then walks the music and art question configs, adding each entry's count
 * into one of ten per-kind counters. The non-zero counters become lines such as "选择题:3题" for the
 * LineTextView. The remark is hidden when contents is empty; otherwise a tap on it passes the
 * holder's adapter position to the OnButtonClickListener set through setOnButtonClickListener.
 */
package com.alvolio.music.modules.parents.modules.home.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.View;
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

public class ParentMyChildHomeWorkRecordViewHolder extends BaseViewHolder<HomeWorkBean> {

    /**
     * Read only when a remark is tapped, so it can be set after binding, but it must be set before
     * the user taps a remark.
     */
    public OnButtonClickListener onButtonClickListener;
    TextView tv_work_name;
    TextView tv_work_publish_date;
    TextView tv_work_end_time;
    TextView tv_remark;
    SimpleDraweeView sdv_practice_type;
    LineTextView ltv_homework_record;

    public ParentMyChildHomeWorkRecordViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_date = $(R.id.tv_work_publish_date);
        tv_work_end_time = $(R.id.tv_work_end_time);
        tv_remark = $(R.id.tv_remark);
        sdv_practice_type = $(R.id.sdv_practice_type);
        ltv_homework_record = $(R.id.ltv_homework_record);
    }

    @Override
    public void setData(HomeWorkBean data) {
        super.setData(data);
        tv_work_name.setText(data.name);
        // create_time is shown as month/day only; submit_time below adds hour and minute plus the
        // " 提交" (submitted) suffix.
        tv_work_publish_date.setText(StringUtils.timestamp2DateStr(data.create_time, new SimpleDateFormat("MM/dd")));
        tv_work_end_time.setText(StringUtils.timestamp2DateStr(data.submit_time, new SimpleDateFormat("MM/dd HH:mm")) + " 提交");
        // One counter per question kind, shared by both config loops below; they start at zero on
        // every bind, so no totals carry over from a recycled row.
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
        // stype picks the placeholder icon: 1 music, 2 paint, 3 combined. Other values clear it.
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
        // Music and art entries share one bean type, but the same question_type code means
        // different kinds in each list, so each list gets its own switch; both add into the same
        // counters.
        List<HomeWorkBean.QuestionConfBean.MusicConfBean> music_conf = data.getQuestion_conf().music_conf;
        List<HomeWorkBean.QuestionConfBean.MusicConfBean> art_conf = data.getQuestion_conf().art_conf;
        if (music_conf != null && music_conf.size() > 0) {//音乐
            for (HomeWorkBean.QuestionConfBean.MusicConfBean musicConfBean : music_conf) {
                int musicType = StringUtils.parseInt(musicConfBean.getQuestion_type());
                // Music codes 1–2 count as choice, 3–9 as sing-or-play, 10 as true/false and 11 as
                // matching, and any other code adds nothing. Example: music entries (type 1,
                // number 2) and (type 2, number 3) leave num1 = 5.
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
                // Art codes 1–2 map to choice, 3 to true/false, 4 to matching and 6–11 to the six
                // art-only kinds, and codes not listed add nothing. Continuing the example, an art
                // entry (type 2, number 4) raises num1 to 9, which still shows as a single line.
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
        // Lines follow a fixed kind order, not config order. A kind whose total is zero or less
        // gets no line, so a homework with no configs yields an empty list.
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
        ltv_homework_record.setTexts(texts);
        if (StringUtils.isEmpty(data.contents)) {
            tv_remark.setVisibility(View.GONE);
        } else {
            // recycled holders may have hidden the remark before
            tv_remark.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind. It reads getAdapterPosition at tap time, so
            // the reported index is the row's current place in the adapter rather than its place
            // when it was bound.
            tv_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClickListener.onClick(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Stores the listener used by remark taps; calling this again replaces the earlier one.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Receives remark taps; the int is the holder's adapter position at the moment of the tap.
     */
    public interface OnButtonClickListener {
        void onClick(int i);
    }
}
