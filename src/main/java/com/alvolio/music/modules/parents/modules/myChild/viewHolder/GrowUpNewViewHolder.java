/*
 * Binds one growth-timeline entry into a list row whose layout holds several sections, and shows
 * only the section that matches the entry's record type. setData first formats the shared time and
 * subject badge, then hides every section and resets the progress ring, and then the rt_type
 * switch turns on and fills just one section. Picture entries wire two click paths: a video cover
 * that starts VideoActivity, and grid images that open a full-screen browser through gotoPop. The
 * public browser settings and the Glide-based image engine are kept as fields so that gotoPop can
 * reuse them on each tap.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress2;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView2;
import com.alvolio.music.common.views.MultiImageView;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpNewBean;
import com.alvolio.music.modules.parents.modules.myChild.widget.VideoActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.GlideImageEngine;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrowUpNewViewHolder extends BaseViewHolder<GrowUpNewBean> {
    /**
     * Settings for the full-screen image browser that gotoPop passes unchanged to MNImageBrowser;
     * they are public, so outside code may replace them before a tap.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * The four section containers; setData hides all of them and then shows at most one, chosen by
     * rt_type.
     */
    LinearLayout ll_pic_type = (LinearLayout) $(R.id.ll_pic_type);
    LinearLayout ll_chuqin_type = (LinearLayout) $(R.id.ll_chuqin_type);
    LinearLayout ll_score_type = (LinearLayout) $(R.id.ll_score_type);
    LinearLayout ll_practice_type = (LinearLayout) $(R.id.ll_practice_type);

    TextView tv_content = (TextView) $(R.id.tv_content);

    ImageView image_chuqin = (ImageView) $(R.id.image_chuqin);
    TextView text_state = (TextView) $(R.id.text_state);
    TextView text_chuqin_course = (TextView) $(R.id.text_chuqin_course);
    TextView text_chuqin_teacher = (TextView) $(R.id.text_chuqin_teacher);
    TextView text_chuqin_time = (TextView) $(R.id.text_chuqin_time);

    TextView image_type = (TextView) $(R.id.image_type);
    TextView tv_time = (TextView) $(R.id.tv_time);
    TextView tv_tag = (TextView) $(R.id.tv_tag);

    DonutProgress2 dp_progress = (DonutProgress2) $(R.id.dp_progress);
    TextView practice_name = (TextView) $(R.id.practice_name);
    TextView accuracy_num = (TextView) $(R.id.accuracy_num);

    MultiImageView multiImageView = (MultiImageView) $(R.id.multiImageView);
    ImageView image_video = (ImageView) $(R.id.image_video);
    FrameLayout fl_video = (FrameLayout) $(R.id.fl_video);

    LineTextView2 practice_num = (LineTextView2) $(R.id.practice_num);

    ImageView image_chuangguan = (ImageView) $(R.id.image_chuangguan);

    TextView tv_defen = (TextView) $(R.id.tv_defen);

    LinearLayout ll_activity_info = (LinearLayout) $(R.id.ll_activity_info);
    TextView tv_activity_is = (TextView) $(R.id.tv_activity_is);
    TextView tv_activity_tag = (TextView) $(R.id.tv_activity_tag);
    TextView tv_from = (TextView) $(R.id.tv_from);

    public GrowUpNewViewHolder(ViewGroup parent, int res) {
        super(parent, res);
    }

    @Override
    public void setData(GrowUpNewBean data) {
        super.setData(data);
        // create_time holds seconds, so it is multiplied by 1000 to get the milliseconds the date
        // formatter expects; for example, 1500000000 becomes 1500000000000.
        String time = CommonUtils.parseDate1(StringUtils.parseLong(data.create_time) * 1000L);
        tv_time.setText(time);
        // Only stype "1", "2" and "3" change the badge. Any other non-empty value leaves its text
        // and background unchanged.
        if (!StringUtils.isEmpty(data.stype)) {
            switch (data.stype) {
                case "1":
                    image_type.setBackgroundResource(R.mipmap.act_music);
                    image_type.setText("音乐");
                    break;
                case "2":
                    image_type.setBackgroundResource(R.mipmap.act_art);
                    image_type.setText("美术");
                    break;
                case "3":
                    image_type.setBackgroundResource(R.mipmap.act_complex);
                    image_type.setText("综合");
                    break;
            }
        } else {
            image_type.setText("暂无");
        }

        // A reused holder still shows whatever the previous item set, so every section, the media
        // views and the progress ring are reset here before the switch turns one section back on.
        ll_pic_type.setVisibility(View.GONE);
        ll_chuqin_type.setVisibility(View.GONE);
        ll_score_type.setVisibility(View.GONE);
        ll_practice_type.setVisibility(View.GONE);
        multiImageView.setVisibility(View.GONE);
        fl_video.setVisibility(View.GONE);
        image_chuangguan.setVisibility(View.GONE);
        ll_activity_info.setVisibility(View.GONE);
        tv_from.setVisibility(View.GONE);
        dp_progress.setVisibility(View.GONE);
        dp_progress.setInnerBottomText("");

        // Max and progress go back to 0 because only cases 4, 5 and 7 set them again.
        dp_progress.setMax(0);
        dp_progress.setProgress(0);
        practice_name.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        accuracy_num.setVisibility(View.GONE);

        // Values from 1 to 7 each pick one layout; any other rt_type leaves every section hidden
        // after the reset above.
        switch (data.rt_type) {
            case 1:
                //学生档案
                tv_tag.setText("学生档案");
                ll_activity_info.setVisibility(View.VISIBLE);

                // The source line is shown only when admin_id parses to a non-zero number.
                if (StringUtils.parseInt(data.admin_id) == 0) {
                    tv_from.setVisibility(View.GONE);
                } else {
                    tv_from.setVisibility(View.VISIBLE);
                }

                // The activity row stays visible unless both activity_id and tag_name are empty.
                if (StringUtils.isEmpty(data.activity_id) && StringUtils.isEmpty(data.tag_name)) {
                    ll_activity_info.setVisibility(View.GONE);
                }

                if (StringUtils.parseInt(data.activity_id) == 0) {
                    tv_activity_is.setVisibility(View.GONE);
                } else {
                    tv_activity_is.setVisibility(View.VISIBLE);
                }
                tv_activity_tag.setVisibility(View.VISIBLE);
                tv_activity_tag.setText(data.tag_name);

                ll_pic_type.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(data.contents)) {
                    tv_content.setVisibility(View.GONE);
                } else {
                    tv_content.setText(data.contents);
                    tv_content.setVisibility(View.VISIBLE);
                }
                multiImageView.setVisibility(View.GONE);
                fl_video.setVisibility(View.GONE);
                ArrayList<String> imageList = null;
                // Video takes priority over photos. It needs a non-empty URL ending in ".mp4" in
                // any letter case; otherwise img_arr falls through to the photo grid.
                if (!StringUtils.isEmpty(data.getVideo()) && data.getVideo().toLowerCase().endsWith(".mp4")) { //显示视频
                    fl_video.setVisibility(View.VISIBLE);

                    if (!StringUtils.isEmpty(data.img_arr)) {
                        String[] imgs = data.img_arr.split(",");
                        imageList = new ArrayList<>();
                        for (String img : imgs) {
                            imageList.add(img);
                        }

                        // The cover is the first comma-separated entry with a size suffix
                        // appended; for example, "a.png,b.png" gives "a.png_400x800.jpg".
                        String url = imageList.get(0) + "_400x800.jpg";
                        Glide.with(getContext())
                                .load(url)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_video);
                    } else {
                        // Clearing first cancels any Glide load still pending for this reused
                        // view, so that load cannot replace the default cover set on the next
                        // line.
                        Glide.clear(image_video);
                        image_video.setImageResource(R.mipmap.image_video_cover);
                    }

                    //点击播放视频
                    image_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity gets the raw comma-separated img_arr string and the
                            // video URL, not the parsed list.
                            Intent intent = new Intent(getContext(), VideoActivity.class);
                            intent.putExtra("image_url", data.img_arr);
                            intent.putExtra("video_url", data.getVideo());
                            getContext().startActivity(intent);
                        }
                    });

                } else if (!StringUtils.isEmpty(data.img_arr)) {  //显示照片
                    String[] imgs = data.img_arr.split(",");
                    imageList = new ArrayList<>();
                    for (String img : imgs) {
                        imageList.add(img);
                    }
                    multiImageView.setList(imageList);
                    multiImageView.setVisibility(View.VISIBLE);
                }

                //预览图片操作
                final ArrayList<String> finalImageList = imageList;
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (finalImageList != null && finalImageList.size() > 0) {
                            gotoPop(finalImageList, position, (ImageView) view);
                        }
                    }
                });
                break;
            case 2:
                //出勤与缺课
                tv_tag.setText("出勤记录");
                // class_time is also stored in seconds and is converted to milliseconds before
                // formatting.
                String class_time = CommonUtils.parseDate(StringUtils.parseLong(data.class_time) * 1000L);
                ll_chuqin_type.setVisibility(View.VISIBLE);


                //state  出勤或未出勤  1：出勤  0：未出勤
                if (data.state == 1) {
                    text_state.setText("已出勤");
                    text_state.setTextColor(Color.parseColor("#70cb47"));
                    image_chuqin.setBackgroundResource(R.mipmap.image_chuqin);
                } else if (data.state == 0) {
                    text_state.setText("未出勤");
                    text_state.setTextColor(Color.parseColor("#ff962c"));
                    image_chuqin.setBackgroundResource(R.mipmap.image_weichuqin);
                }

                text_chuqin_course.setText("课程：第" + data.course + "节课");
                if (!StringUtils.isEmpty(data.teacher_name)) {
                    text_chuqin_teacher.setText("考勤老师：" + data.teacher_name);
                } else {
                    text_chuqin_teacher.setText("考勤老师：");
                }

                text_chuqin_time.setText("上课时间：" + class_time);
                break;
            case 3:
                //总得分记录
                tv_tag.setText("得分记录");
                ll_score_type.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString("请前往学业档案查看打分详情");
                // The span covers characters 3 to 6 of the fixed text, so only the four-character
                // name of the records page is drawn in blue.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3EA7E5")), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_defen.setText(spannableString);
                break;
            case 4:
                //考试记录
                tv_tag.setText("考试记录-" + data.tag_name);
                ll_practice_type.setVisibility(View.VISIBLE);
                image_chuangguan.setVisibility(View.GONE);
                dp_progress.setVisibility(View.VISIBLE);
                practice_name.setText(data.exam_name);
                dp_progress.setSuffixText("分");
                // A total of zero or below falls back to a ring maximum of 100, so the ring always
                // has a positive range.
                if (data.total_score <= 0) {
                    dp_progress.setMax(100);
                } else {
                    dp_progress.setMax(data.total_score);
                }
                // The score string is parsed as a double and then truncated, so "87.5" becomes a
                // progress of 87.
                dp_progress.setProgress((int) StringUtils.parseDouble(data.score));
                break;
            case 5:
                //作业记录
                tv_tag.setText("作业记录");
                ll_practice_type.setVisibility(View.VISIBLE);
                dp_progress.setVisibility(View.VISIBLE);
                image_chuangguan.setVisibility(View.GONE);
                practice_name.setText(data.name);
                dp_progress.setSuffixText("分");
                if (data.homework_total_score <= 0) {
                    dp_progress.setMax(100);
                } else {
                    dp_progress.setMax(data.homework_total_score);
                }
                dp_progress.setProgress((int) StringUtils.parseDouble(data.score));
                break;
            case 6:
                //练习记录
                tv_tag.setText("练习记录");
                ll_practice_type.setVisibility(View.VISIBLE);
                image_chuangguan.setVisibility(View.VISIBLE);
                dp_progress.setVisibility(View.GONE);
                accuracy_num.setVisibility(View.VISIBLE);

                // The span covers the level part and stops before the trailing space. For title
                // "A" and level 2, the content is "\"A\"2关 ", startS has length 3 and endS has
                // length 2, so the blue span covers indexes 3 to 5.
                String content = "\"" + data.title + "\"" + data.level + "关 ";
                SpannableString spannableString1 = new SpannableString(content);
                String startS = "\"" + data.title + "\"";
                String endS = data.level + "关";
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#3EA7E5")), startS.length(), startS.length() + endS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                practice_name.setText(spannableString1);
                accuracy_num.setText("准确率:" + data.accuracy + "%");

                // Only type values 8 to 13 pick a badge image; any other value keeps the previous
                // background.
                switch (data.type) {
                    case 8:
                        image_chuangguan.setBackgroundResource(R.mipmap.image_yichuidingying);
                        break;
                    case 9:
                        image_chuangguan.setBackgroundResource(R.mipmap.image_shensishulv);
                        break;
                    case 10:
                        image_chuangguan.setBackgroundResource(R.mipmap.image_caicaicai);
                        break;
                    case 11:
                        image_chuangguan.setBackgroundResource(R.mipmap.image_zhaoguanlian);
                        break;
                    case 12:
                        image_chuangguan.setBackgroundResource(R.mipmap.image_yanchangdashi);
                        break;
                    case 13:
                        image_chuangguan.setBackgroundResource(R.mipmap.image_jiezoudaren);
                        break;
                }
                break;
            case 7:
                //复习记录
                tv_tag.setText("复习记录");
                ll_practice_type.setVisibility(View.VISIBLE);
                dp_progress.setVisibility(View.VISIBLE);
                image_chuangguan.setVisibility(View.GONE);
                accuracy_num.setVisibility(View.VISIBLE);
                practice_name.setText("进行了复习练习，题量" + data.review_question_num + "题");
                accuracy_num.setText("准确率:" + data.accuracy + "%");
                // Review records show accuracy as a percentage on a fixed 0 to 100 ring instead of
                // a score.
                dp_progress.setSuffixText("%");
                dp_progress.setMax(100);
                dp_progress.setProgress(data.accuracy);
                dp_progress.setInnerBottomText("");
                break;
        }

        // This runs for every row, whatever its type, including rows where the ring is hidden.
        dp_progress.setStartingDegree(-90);
    }

    /**
     * Splits the comma-separated question_num into the labels of practice_num, and hides that view
     * when the field is empty.
     */
    private void getNumList(GrowUpNewBean data) {
        if (!StringUtils.isEmpty(data.question_num)) {
            String[] texts = data.question_num.split(",");
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                stringList.add(texts[i]);
            }
            practice_num.setTexts(stringList);
        } else {
            practice_num.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转
     *
     * @param imgList
     * @param position
     */
    private void gotoPop(ArrayList<String> imgList, int position, ImageView imageView) {
        // Opens the browser on the tapped position of the parsed image list and passes the tapped
        // view to show.
        MNImageBrowser.with(getContext())
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(false)
                .setCustomShadeView(null)
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)
                .setImageList(imgList)
                .setScreenOrientationType(screenOrientationType)
                .show(imageView);
    }
}
