/*
 * Shows a painting fill-in item as a list of blanks. The blanks are editable while answering, or
 * read-only with each saved answer marked right or wrong when the activity type is 5. initData
 * parses the answer JSON and decodes the saved text of each blank from an "@"-joined Base64
 * string. In type 5 it grades the blanks against the correct-answer spec, then builds the
 * FillInOptionAdapter once. initView attaches that adapter, so it depends on initData having run
 * first. Edits come back through the adapter listener and are re-encoded into practiceBean.select.
 * initPerformanceBySubClass shows the score or accuracy and the correct answers.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.v7.widget.DefaultItemAnimator;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.manager.NoScroolLinearManager;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.adapter.FillInOptionAdapter;
import com.alvolio.music.modules.practice.beans.FillInAnswer;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.UserFillInBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 美术填空题
 */
public class PaintFIllinFragment extends BaseTestingFragment<FillInAnswer> {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Bind(R.id.tv_right)
    TextView tv_right;

    /**
     * A single list instance that disruptOrder clears and refills. The adapter receives this same
     * instance.
     */
    List<ItemWrapper<FillInAnswer.Item>> wrappers;
    private FillInOptionAdapter adapter;
    /**
     * Set to false in type 5, so the adapter shows the saved answers without letting them be
     * changed.
     */
    private boolean canEdit = true;
    private int keyHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paint_fillin;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }



    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String url) {

    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }
    @Override
    public void initData() {
        super.initData();

        // The list is created only once and then reused across initData calls.
        if (wrappers == null) {
            wrappers = new ArrayList<>();
        }
        // If no answer was saved ("-1"), this stays empty and the adapter gets an empty list of
        // texts.
        List<UserFillInBean> editTextEd = new ArrayList<>();
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, FillInAnswer.class);
            canEdit = false;
            if (!practiceBean.upload_answer.equals("-1")) {
                // Each option gets one empty entry first, so every blank has text even when its
                // saved part is missing or empty.
                for (int i = 0; i < mAnswer.options.size(); i++) {
                    UserFillInBean userEdBean = new UserFillInBean();
                    userEdBean.textEd = "";
                    editTextEd.add(userEdBean);
                }
                // A stored part fills the blank at the same index. The bound check ignores parts
                // beyond the option count. Because split drops trailing empty strings, "YWI@@"
                // yields one part, and the last two blanks stay "".
                String[] editText = practiceBean.upload_answer.split("@");
                for (int i = 0; i < editText.length; i++) {
                    if (i < editTextEd.size() && !StringUtils.isEmpty(editText[i])) {
                        editTextEd.get(i).textEd = decodeBase64(editText[i]);
                    }
                }
                // Marks isRight on the decoded entries before the adapter displays them.
                editTextEd = getUserAnswerState(mAnswer.options, editTextEd, mAnswer.correct);
            }
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, FillInAnswer.class);
            if (!practiceBean.select.equals("-1")) {
                for (int i = 0; i < mAnswer.options.size(); i++) {
                    UserFillInBean userEdBean = new UserFillInBean();
                    userEdBean.textEd = "";
                    editTextEd.add(userEdBean);
                }
                String[] userEdit = practiceBean.select.split("@");
                // Each part of select fills the blank at the same index.
                for (int i = 0; i < userEdit.length; i++) {
                    editTextEd.get(i).textEd = decodeBase64(userEdit[i]);
                }
            }
        }
        // The adapter and its listener are built only once. A later initData call re-parses
        // mAnswer but does not reset the list or the typed text.
        if (adapter == null) {
            adapter = new FillInOptionAdapter(mActivity, index);
            adapter.setCanEdit(canEdit);
            adapter.setTextEd(editTextEd);
            // disruptOrder keeps the options in their original order and wraps each one with its
            // index.
            adapter.addAll(disruptOrder(mAnswer.options));
            adapter.setOnTextEdChangedListener(new FillInOptionAdapter.OnTextEdChangedListener() {
                @Override
                public void onTextEdChanged(List<UserFillInBean> textEd) {
                    // Every edit re-encodes all blanks, so select always holds the full answer or
                    // "-1".
                    practiceBean.select = encodeBase64(textEd);
                }
            });
        }
    }

    //BASE64编码: each blank in the form decodeBase64 reads, joined by "@"; "-1" while all are empty
    private String encodeBase64(List<UserFillInBean> textEd) {
        // For example, blanks "ab" and "" give "YWI@": no padding, no line wrap, and the URL-safe
        // alphabet. Blanks that are all empty give "-1", the same marker initData treats as no
        // answer.
        StringBuilder select = new StringBuilder();
        boolean typed = false;
        for (int i = 0; i < textEd.size(); i++) {
            typed |= !StringUtils.isEmpty(textEd.get(i).textEd);
            select.append(i > 0 ? "@" : "").append(Base64.encodeToString(textEd.get(i).textEd.getBytes(Charset.forName("UTF-8")),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        }
        return typed ? select.toString() : "-1";
    }

    //BASE64解码
    private String decodeBase64(String str) {
        // This single space is returned when the input is not valid Base64.
        String decodeStr = " ";
        String option_fill_in = str;
        // Undoes the URL-safe alphabet that encodeBase64 writes.
        option_fill_in = option_fill_in.replace('-', '+').replace('_', '/');
        // Restores the padding that the encoder dropped. "YWI" has length 3, so mod4 is 3 and one
        // "=" gives "YWI=", which decodes to "ab".
        int mod4 = option_fill_in.length() % 4;
        if (mod4 > 0) {
            int j;
            for (j = 0; j < 4 - mod4; j++) {
                option_fill_in += "=";
            }
        }
        try {
            byte[] realOption = Base64.decode(option_fill_in, Base64.NO_WRAP);
            decodeStr = new String(realOption);
        } catch (IllegalArgumentException e) {
            MyLogUtil.e("IllegalArgumentException", e.getMessage());
        }
        return decodeStr;
    }

    /**
     * 设置用户答案状态
     *
     * @param items
     * @param list
     * @param correct
     * @return
     */
    private List<UserFillInBean> getUserAnswerState(List<FillInAnswer.Item> items, List<UserFillInBean> list, String correct) {
        // In the spec, "," separates groups of 1-based blank positions. A plain number compares
        // that blank with the option at the same position. Positions joined by "&" may be answered
        // in any order. For example, with "1,2&3", blank 1 must match option 1, and blanks 2 and 3
        // may each match either option 2 or option 3. Both sides pass through
        // StringUtils.replaceBlank before they are compared.
        if (correct.contains(",")) {
            String[] firstStr = correct.split(",");
            for (int i = 0; i < firstStr.length; i++) {
                if (firstStr[i].contains("&")) {//题目中有&
                    String[] sceondStr = firstStr[i].split("&");
                    List<String> rightList = new ArrayList<>();
                    for (int j = 0; j < sceondStr.length; j++) {
                        int position = StringUtils.parseInt(sceondStr[j]);
                        String rightText = StringUtils.replaceBlank(items.get(position - 1).text);
                        rightList.add(rightText);
                    }
                    for (int j = 0; j < sceondStr.length; j++) {
                        int position = StringUtils.parseInt(sceondStr[j]);
                        String useAnsw = StringUtils.replaceBlank(list.get(position - 1).textEd);
                        if (rightList != null && rightList.size() > 0) {
                            for (int k = 0; k < rightList.size(); k++) {
                                if (rightList.get(k).equals(useAnsw)) {
                                    list.get(position - 1).isRight = true;
                                    // Removing each matched text lets it count only once. With
                                    // expected {"red","blue"}, the answers "red","red" mark only
                                    // the first blank right.
                                    rightList.remove(k);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    int position = StringUtils.parseInt(firstStr[i]);
                    String rightText = StringUtils.replaceBlank(items.get(position - 1).text);
                    if (StringUtils.replaceBlank(list.get(position - 1).textEd).equals(rightText)) {
                        list.get(position - 1).isRight = true;
                    }
                }
            }
        } else {
            // Without ",", the spec is either a single "&" group, handled the same way as above,
            // or a single position.
            if (correct.contains("&")) {
                String[] sceondStr = correct.split("&");
                List<String> rightList = new ArrayList<>();
                for (int i = 0; i < sceondStr.length; i++) {
                    int position = StringUtils.parseInt(sceondStr[i]);
                    String rightText = StringUtils.replaceBlank(items.get(position - 1).text);
                    rightList.add(rightText);
                }
                for (int i = 0; i < sceondStr.length; i++) {
                    int position = StringUtils.parseInt(sceondStr[i]);
                    String useAnsw = StringUtils.replaceBlank(list.get(position - 1).textEd);
                    if (rightList != null && rightList.size() > 0) {
                        for (int j = 0; j < rightList.size(); j++) {
                            if (rightList.get(j).equals(useAnsw)) {
                                list.get(position - 1).isRight = true;
                                rightList.remove(j);
                                break;
                            }
                        }
                    }
                }
            } else {
                // With a single position, the text of the first blank is compared with the option
                // at that position.
                int position = StringUtils.parseInt(correct);
                String rightText = StringUtils.replaceBlank(items.get(position - 1).text);
                String userAnsw = StringUtils.replaceBlank(list.get(0).textEd);
                if (rightText.equals(userAnsw)) {
                    list.get(0).isRight = true;
                }
            }
        }
        return list;
    }

    /**
     * Clears the shared wrappers list, then wraps each item with its original index in order, and
     * returns that same list.
     */
    private List<ItemWrapper<FillInAnswer.Item>> disruptOrder(List<FillInAnswer.Item> items) {
        wrappers.clear();
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper<FillInAnswer.Item> itemWrapper = new ItemWrapper<>(i, items.get(i));
            wrappers.add(itemWrapper);
        }
        return wrappers;
    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new NoScroolLinearManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Uses the adapter that initData built. If initData had not run first, this would pass
        // null.
        recyclerView.setAdapterWithProgress(adapter);
    }

    @Override
    protected void initPerformanceBySubClass() {

        // The result and the correct answer are shown only for stype 2 with PAINTING_FILL_IN.
        if (practiceBean.stype == 2 && practiceBean.question_type == PracticeTypeConstants.PAINTING_FILL_IN) {
            tv_right_wrong.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);

            // A set_score of 0 shows accuracy as a percentage; any other value shows real_score.
            // An empty value displays as 0, so accuracy "80" shows "正确率: 80%".
            int score = practiceBean.set_score;
            if (score == 0) {
                // 正确率
                if (!StringUtils.isEmpty(practiceBean.accuracy)) {
                    tv_result.setText("正确率: " + practiceBean.accuracy + "%");
                } else {
                    tv_result.setText("正确率: 0%");
                }
            } else {
                // 分数
                if (!StringUtils.isEmpty(practiceBean.real_score)) {
                    tv_result.setText("分数: " + practiceBean.real_score + "分");
                } else {
                    tv_result.setText("分数: 0分");
                }
            }

            // 正确答案
            tv_right.setVisibility(View.VISIBLE);
            // The correct answers are shown as option texts rather than as positions.
            tv_right.setText("正确答案: " + getCorrectAnsw(mAnswer.options, mAnswer.correct));
        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {

        super.subscribeSubmitEvent(event);
    }

    /**
     * 获取正确答案
     *
     * @param items
     * @param correct
     */
    private String getCorrectAnsw(List<FillInAnswer.Item> items, String correct) {
        // Rebuilds the spec with each 1-based position replaced by its option text and keeps ","
        // and "&". With options sun, moon and star, the spec "1,2&3" becomes "sun" after group 0.
        // Group 1 then adds ",moon&" and "star", giving "sun,moon&star".
        StringBuilder answStr = new StringBuilder();
        if (correct.contains(",")) {
            String[] correctIndex = correct.split(",");
            if (correctIndex != null) {
                for (int i = 0; i < correctIndex.length; i++) {
                    if (correctIndex[i].contains("&")) {
                        String[] itemCorrIndex = correctIndex[i].split("&");
                        for (int j = 0; j < itemCorrIndex.length; j++) {
                            int postion = StringUtils.parseInt(itemCorrIndex[j]);
                            FillInAnswer.Item option = items.get(postion - 1);
                            // The first element of a group adds the "," that separates it from
                            // earlier groups, unless it starts the string. Middle elements end
                            // with "&", and the last element adds no separator.
                            if (j == 0) {
                                if (i == 0) {
                                    answStr.append(option.text).append("&");
                                } else {
                                    answStr.append(",").append(option.text).append("&");
                                }
                            } else if (j == itemCorrIndex.length - 1) {
                                answStr.append(option.text);
                            } else {
                                answStr.append(option.text).append("&");
                            }
                        }
                    } else {
                        int postion = StringUtils.parseInt(correctIndex[i]);
                        FillInAnswer.Item option = items.get(postion - 1);
                        String text = option.text;
                        if (i == 0) {
                            answStr.append(text);
                        } else {
                            answStr.append(",").append(text);
                        }
                    }
                }
            }
        } else {
            if (correct.contains("&")) {
                String[] correctIndex = correct.split("&");
                if (correctIndex != null) {
                    for (int i = 0; i < correctIndex.length; i++) {
                        int postion = StringUtils.parseInt(correctIndex[i]);
                        FillInAnswer.Item option = items.get(postion - 1);
                        if (i == correctIndex.length - 1) {
                            answStr.append(option.text);
                        } else {
                            answStr.append(option.text).append("&");
                        }
                    }
                }
            } else {
                // A spec with no "," or "&" names one position and yields that option's text
                // alone.
                int postion = StringUtils.parseInt(correct);
                FillInAnswer.Item option = items.get(postion - 1);
                answStr.append(option.text);
            }
        }
        return answStr.toString();
    }
}
