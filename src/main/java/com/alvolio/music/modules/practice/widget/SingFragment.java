/*
 * Shows one practice item whose answer comes from JSON on practiceBean, then lays out that
 * answer's description as text, image and video views. initData chooses mAnswer. When
 * custom_select is "1", it parses the JSON once into answerList and picks the entry whose sub_id
 * matches the practice. Otherwise it deserializes a single CooperationAnswer. initView then splits
 * mAnswer.sub_content, where plain text is mixed with <img> and <video> URL tags, and fills the
 * FlowLayout through setContent2. The other overrides give the base class the practice type, the
 * background and accompaniment URLs taken from mAnswer, and a DownloadBean.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.FilterView;
import com.alvolio.music.common.views.FlowLayout;
import com.alvolio.music.modules.parents.modules.myChild.widget.VideoActivity;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DescriptionBean;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingFragment extends BaseTestingFragment<CooperationAnswer> {
    @Bind(R.id.multiple_music_content)
    FlowLayout multiple_music_content;
    /**
     * Stays null until the first custom-select parse. After that it is non-null even when the JSON
     * gave no entries, so the null check in initData skips any later reparse.
     */
    List<CooperationAnswer> answerList;

    @Override
    protected int getPracticeTypeConstants() {
        // The same literal 5 is passed to DownloadBean in generateDownloadBean, so change both
        // together.
        return 5;
    }

    @Override
    protected String getDownloadUrl() {
        // The download uses background_file, while getBanzouUrl returns banzou_file, so the two
        // URLs can differ for this fragment.
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        // fileName is inherited from the base class; the caller supplies url.
        downloadBean = new DownloadBean(url, fileName, 5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperation;
    }

    @Override
    public void initData() {
        // The base setup runs first; everything below reads practiceBean and mActivity.
        super.initData();
        //是否开启自定义随机
        if (!StringUtils.isEmpty(practiceBean.custom_select) && "1".equals(practiceBean.custom_select)) {
            if (answerList == null) {//控制只解析一次
                // When getType() returns 5, question_answer is the JSON source; any other type
                // reads answer. The non-custom branch below makes the same split.
                if (mActivity.getType() == 5) {
                    parseNoHeaderJArray(practiceBean.question_answer);
                } else {
                    parseNoHeaderJArray(practiceBean.answer);
                }
            }
            // If parsing produced no entries, mAnswer is not assigned here and keeps its earlier
            // value.
            if (answerList != null && answerList.size() > 0) {
                if (mActivity.getType() == 5) {
                    boolean hasFindAnswer = false;
                    //取出sub_id匹配的实体类，找不到时用第一个
                    for (CooperationAnswer answer : answerList) {
                        // Both sides are compared as parsed ints. For example, with entries whose
                        // sub_id is "3" and "7" and a practice sub_id of "7", the second entry is
                        // chosen and the loop stops.
                        if (StringUtils.parseInt(answer.sub_id) == StringUtils.parseInt(practiceBean.sub_id)) {
                            hasFindAnswer = true;
                            mAnswer = answer;
                            break;
                        }
                    }
                    // With the same entries and a practice sub_id of "9", nothing matches and
                    // entry 0 is used.
                    if (!hasFindAnswer) {
                        mAnswer = answerList.get(0);
                    }
                } else {
                    // For types other than 5 the sub_id is ignored and the first parsed entry is
                    // always used.
                    mAnswer = answerList.get(0);
                }
            }
        } else {
            if (mActivity.getType() == 5) {
                // Without custom select the JSON is expected to be one object, not an array.
                mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, CooperationAnswer.class);
            } else {
                mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, CooperationAnswer.class);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Reads mAnswer directly, so initData must have assigned it. An empty sub_content hides
        // the container instead of building views.
        if (!StringUtils.isEmpty(mAnswer.sub_content)) {
            multiple_music_content.setVisibility(View.VISIBLE);
            setContent2(mAnswer.sub_content);
        } else
            multiple_music_content.setVisibility(View.GONE);
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    /**
     * 解析json数组或json对象格式的字符串，转换为实体类列表
     */
    private void parseNoHeaderJArray(String strByJson) {
        // The same string is parsed again in each branch test and in the array branch, so an array
        // input is parsed twice.
        JsonParser parser = new JsonParser();
        // A fresh list replaces any earlier one, so calling this again drops the previous entries.
        answerList = new ArrayList<>();
        // Each array element becomes one CooperationAnswer, kept in array order.
        if (parser.parse(strByJson).isJsonArray()) {
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                CooperationAnswer answer = gson.fromJson(jsonElement, CooperationAnswer.class);
                answerList.add(answer);
            }
        } else if (parser.parse(strByJson).isJsonObject()) {
            Gson gson = new Gson();
            CooperationAnswer answer = gson.fromJson(strByJson, CooperationAnswer.class);
            answerList.add(answer);
        }
    }

    public void setContent2(String subContent) {
        ArrayList<DescriptionBean> contents = analysisContent2(subContent);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Clearing first stops repeated calls from stacking duplicate views.
        multiple_music_content.removeAllViews();
        for (int i = 0; i < contents.size(); i++) {
            // The type values come from analysisContent2: 0 is plain text, 1 an image URL and 2 a
            // video URL. No other value produces a view.
            switch (contents.get(i).type) {
                case 0:
                    // Inflated with attachToRoot false so the FlowLayout's layout params apply;
                    // the view is then added explicitly.
                    TextView tv = (TextView) mInflater.inflate(R.layout.practice_description_tv2, multiple_music_content, false);
                    String nameContent = contents.get(i).content;
                    tv.setText(nameContent);
                    multiple_music_content.addView(tv);
                    break;
                case 1:
                    FilterView imageView = (FilterView) mInflater.inflate(R.layout.practice_description_iv, multiple_music_content, false);
                    imageView.setTag("0");
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    multiple_music_content.addView(imageView);
                    String url = contents.get(i).content;
                    ImageLoaderUtils.displayPHeaderByGlide(mActivity, url + "_200x180.jpg", imageView);
                    break;
                case 2:
                    // Declared final so the click listener below can capture it.
                    final String url_video = contents.get(i).content;
                    FrameLayout videoImage = (FrameLayout) mInflater.inflate(R.layout.practice_description_vd, multiple_music_content, false);
                    videoImage.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(getContext(), VideoActivity.class);
                            // Only the video URL is passed; image_url is sent as an empty string.
                            intent.putExtra("image_url", "");
                            intent.putExtra("video_url", url_video);
                            getContext().startActivity(intent);
                        }
                    });
                    multiple_music_content.addView(videoImage);
                    break;
            }
        }
    }

    /**
     * Splits the description into ordered DescriptionBean items. The combined pattern finds each
     * tag, the image and video patterns decide its type, and the bare URL pattern strips the tags
     * from the match.
     */
    private ArrayList<DescriptionBean> analysisContent2(String res) {
        String imageOrVideoStr = "(<img>|<video>)(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?(</img>|</video>)";
        String videoStr = "<video>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</video>";
        String imageStr = "<img>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</img>";
        String reg = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
        Pattern imageOrVideoP = Pattern.compile(imageOrVideoStr);
        Pattern videoP = Pattern.compile(videoStr);
        Pattern imageP = Pattern.compile(imageStr);
        Pattern httpP = Pattern.compile(reg);

        Matcher matcher = imageOrVideoP.matcher(res);
        ArrayList<DescriptionBean> strs = new ArrayList<>();
        int start = 0;
        // Each match closes the text that came before it, so items keep the order in which they
        // appear in res.
        while (matcher.find()) {
            // Text between the previous tag and this one is kept only if non-empty, so two
            // adjacent tags add no blank item.
            String s = res.substring(start, matcher.start());
            if (!StringUtils.isEmpty(s)) {
                strs.add(new DescriptionBean(0, s));
            }
            // start moves past the whole tag whether or not an item is added for it.
            start = matcher.end();
            String tmp = matcher.group();
            // A mismatched pair such as <img>…</video> matches the combined pattern but neither
            // specific one. It therefore adds no item, and its text is skipped.
            Matcher matcherImage = imageP.matcher(tmp);
            if (matcherImage.find()) {
                String imageS = matcherImage.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(1, matcherHttp.group()));
                }
            }
            Matcher matcherVideo = videoP.matcher(tmp);
            if (matcherVideo.find()) {
                String imageS = matcherVideo.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(2, matcherHttp.group()));
                }

            }
        }
        if (start < res.length()) {
            strs.add(new DescriptionBean(0, res.substring(start, res.length())));
        }
        // If nothing was produced, for example for an empty string or a lone mismatched tag, the
        // raw string becomes one text item, so callers never get an empty list.
        if (strs.size() == 0) {
            strs.add(new DescriptionBean(0, res));
        }
        return strs;
    }
}
