/*
 * Lets the student pick grade and term, units, question count and category through bottom popups,
 * then asks the review presenter for questions and opens TestingActivity with them. Each picker
 * builds a fresh popup and seeds it from the current selection field. On OK it writes the chosen
 * wheel index back into that field and its label, while cancel only dismisses. initData seeds
 * grade and term from the login info and initView prints them; the start button validates the
 * fields before sending a GetReviewQuestionRequest. The presenter answers through
 * getReviewQuestionCallback, which packs the questions and review id into a bundle for the next
 * screen.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.common.views.SelectUnitPopupWindow;
import com.alvolio.music.modules.main.presenter.GetReviewQuestionPresenterImpl;
import com.alvolio.music.modules.main.presenter.IGetReviewQuestionPresenter;
import com.alvolio.music.modules.main.view.IGetReviewQuestionView;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class ReviewActivity extends StudentBaseActivity implements IGetReviewQuestionView {

    @Bind(R.id.tv_grade)
    TextView tv_grade;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_category)
    TextView tv_category;
    @Bind(R.id.tv_start_review)
    TextView tv_start_review;
    private String[] gradeDatas;
    private String[] termDatas;
    /**
     * Counts offered in the count picker. selectedNumberIndex indexes this array, so the default
     * index 0 means 10 questions, and the request carries numberDatas[index], not the index.
     */
    private int[] numberDatas = {10, 20, 30, 40, 50};
    private String[] categoryDatas;
    /**
     * -2 marks grade or term as never set. initData overwrites both with the login values when
     * mLoginInfo exists, and the start button refuses to send while the grade is still -2.
     */
    private int selectedGrade = -2;
    private int selectedTerm = -2;
    SelectPopupWindow1 selectPopupWindow1;
    SelectUnitPopupWindow selectUnitPopupWindow;
    private IGetReviewQuestionPresenter iGetReviewQuestionPresenter;
    private int selectedNumberIndex = 0;
    private int selectedCategoryIndex = 0;
    /**
     * Null until the unit popup is first confirmed; after that it holds the confirmed beans,
     * sorted by index in dealSelectedUnits.
     */
    private List<SelectUnitPopupWindow.CheckBoxBean> selectedUnits;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        gradeDatas = getResources().getStringArray(R.array.choose_grade);
        termDatas = getResources().getStringArray(R.array.choose_term);
        categoryDatas = getResources().getStringArray(R.array.review_category);
        // Without login info the grade stays -2, so the start button keeps asking for a grade
        // until one is picked.
        if (mLoginInfo != null) {
            selectedGrade = mLoginInfo.grade;
            selectedTerm = mLoginInfo.semester;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_grade.setText(StringUtils.getGradeStr(selectedGrade) + " " + StringUtils.getTermStr(selectedTerm) + "学期");
        tv_number.setText(String.valueOf(numberDatas[selectedNumberIndex]));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_review);
    }

    @Override
    public void initPresenter() {
        iGetReviewQuestionPresenter = new GetReviewQuestionPresenterImpl(this);
    }

    @OnClick({R.id.rl_category, R.id.rl_grade, R.id.rl_unit, R.id.rl_number, R.id.tv_start_review})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_category:
                showSelectedCategory();
                break;
            case R.id.rl_grade:
                showSelectedGrade();
                break;
            case R.id.rl_unit:
                showSelectUnit();
                break;
            case R.id.rl_number:
                showSelectedNumber();
                break;
            case R.id.tv_start_review:
                if (selectedGrade == -2) {
                    showToast("没有选择年级和学期");
                    break;
                }
                // Sending goes ahead only when units have been confirmed and the list is
                // non-empty. A null list and an empty confirmed list both fall to the "no unit"
                // toast.
                if (selectedUnits != null && (selectedUnits == null || selectedUnits.size() != 0)) {
                    if (selectedNumberIndex == -1) {
                        showToast("没有选择数量");
                        break;
                    }
                    //组装units参数
                    String units = genetateUnits();
                    // The category code sent is the wheel index plus one, e.g. index 0 sends 1.
                    // The same value later keys the question map in getReviewQuestionCallback.
                    iGetReviewQuestionPresenter.getReviewQuestion(new GetReviewQuestionRequest(selectedGrade, selectedTerm, numberDatas[selectedNumberIndex], units, selectedCategoryIndex + 1));
                    break;
                } else {
                    showToast("没有选择单元");
                    break;
                }
            default:
                break;
        }
    }

    //组装单元例如 1,2,3,4
    private String genetateUnits() {
        // Turns each unit's zero-based index into a one-based number followed by a comma, then
        // deletes the last comma, so units indexed 0 and 2 give "1,3". The list must be non-empty,
        // which click checks before calling; otherwise lastIndexOf returns -1 and deleteCharAt
        // throws.
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectUnitPopupWindow.CheckBoxBean c : selectedUnits) {
            stringBuilder.append(c.index + 1).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        return stringBuilder.toString();
    }

    private void showSelectUnit() {
        List<SelectUnitPopupWindow.CheckBoxBean> checkedUnits;
        // The popup gets a shallow copy, a new list holding the same bean objects, so adding or
        // removing entries there leaves selectedUnits alone until OK. On the first open it gets
        // null.
        if (selectedUnits != null) {
            checkedUnits = copyList(selectedUnits);
        } else {
            checkedUnits = selectedUnits;
        }
        selectUnitPopupWindow = new SelectUnitPopupWindow(this, R.layout.popup_unit, checkedUnits);
        selectUnitPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectUnitPopupWindow.dismiss();
            }
        });
        selectUnitPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                // OK replaces the selection with whatever the popup reports, then
                // dealSelectedUnits re-sorts it and rebuilds the unit label.
                selectedUnits = selectUnitPopupWindow.getSelectedUnits();
                dealSelectedUnits();
                selectUnitPopupWindow.dismiss();
            }
        });
        // 设置layout在PopupWindow中显示的位置
        selectUnitPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showSelectedGrade() {
        // When no grade or term is set yet, the wheels start from the login values, or from -1
        // without login info. dealGradeIndex and the term check both map -1 to wheel position 0.
        int grade = selectedGrade == -2 ? (mLoginInfo != null ? mLoginInfo.grade : -1) : selectedGrade;
        int term = selectedTerm == -2 ? (mLoginInfo != null ? mLoginInfo.semester : -1) : selectedTerm;

        selectPopupWindow1 = new SelectPopupWindow1(this);
        selectPopupWindow1.addWheelView("年级", gradeDatas, dealGradeIndex(grade));
        selectPopupWindow1.addWheelView("学期", termDatas, term == -1 ? 0 : term);
        selectPopupWindow1.setType("选择年级");
        // 设置layout在PopupWindow中显示的位置
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                int termIndex =
                        (int) selectPopupWindow1.getValues().get("学期");
                int gradeIndex =
                        (int) selectPopupWindow1.getValues().get("年级");
                // Converts the wheel position back to a grade value, e.g. position 7 becomes grade
                // 1.
                selectedGrade = dealSelectedGrade(gradeIndex);
                selectedTerm = termIndex == 0 ? -1 : termIndex;
                tv_grade.setText(gradeDatas[gradeIndex] + " " + termDatas[termIndex]);
                selectPopupWindow1.dismiss();
            }

        });
        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
    }

    /**
     * Maps a grade value to its wheel position in gradeDatas. -1 goes to 0, grades 4 to 9 go to 1
     * to 6, and grades 1 to 3 go to 7 to 9, so grade 2 opens the wheel at position 8. Any other
     * value, including -2, falls through to 0.
     */
    private int dealGradeIndex(int grade) {
        int result = 0;
        switch (grade) {
            case -1:
                result = 0;
                break;
            case 4:
                result = 1;
                break;
            case 5:
                result = 2;
                break;
            case 6:
                result = 3;
                break;
            case 7:
                result = 4;
                break;
            case 8:
                result = 5;
                break;
            case 9:
                result = 6;
                break;
            case 1:
                result = 7;
                break;
            case 2:
                result = 8;
                break;
            case 3:
                result = 9;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Inverse of dealGradeIndex for positions 0 to 9, e.g. position 1 gives grade 4 and position 9
     * gives grade 3. The default branch keeps the initial assignment, so a position outside that
     * range is returned unchanged.
     */
    private int dealSelectedGrade(int gradeIndex) {
        int result = gradeIndex == 0 ? -1 : gradeIndex;
        switch (gradeIndex) {
            case 0:
                result = -1;
                break;
            case 1:
                result = 4;
                break;
            case 2:
                result = 5;
                break;
            case 3:
                result = 6;
                break;
            case 4:
                result = 7;
                break;
            case 5:
                result = 8;
                break;
            case 6:
                result = 9;
                break;
            case 7:
                result = 1;
                break;
            case 8:
                result = 2;
                break;
            case 9:
                result = 3;
                break;
            default:
                break;
        }
        return result;
    }

    private void showSelectedNumber() {
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // A count index of -1 opens the wheel at the first entry.
        selectPopupWindow1.addWheelView("数量", StringUtils.int2StrArray(numberDatas), selectedNumberIndex == -1 ? 0 : selectedNumberIndex);
        selectPopupWindow1.setType("选择数量");
        // 设置layout在PopupWindow中显示的位置
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                // The picked index is read back under the same title the wheel was added with.
                selectedNumberIndex =
                        (int) selectPopupWindow1.getValues().get("数量");
                tv_number.setText(String.valueOf(numberDatas[selectedNumberIndex]));
                selectPopupWindow1.dismiss();
            }

        });
        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
    }


    private void showSelectedCategory() {
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // The category wheel has an empty title, so OK reads its value back under the empty key.
        selectPopupWindow1.addWheelView("", categoryDatas, selectedCategoryIndex);
        selectPopupWindow1.setType("选择类别");
        // 设置layout在PopupWindow中显示的位置
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                selectedCategoryIndex =
                        (int) selectPopupWindow1.getValues().get("");
                tv_category.setText(String.valueOf(categoryDatas[selectedCategoryIndex]));
                selectPopupWindow1.dismiss();
            }

        });
        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
    }

    @Override
    public void getReviewQuestionCallback(GetReviewQuestionResponse reviewQuestionResponse) {
        // A null response is dropped without any message.
        if (reviewQuestionResponse != null) {
            // Maps category code to question list. It receives exactly one entry, keyed by the
            // selected category index plus one, which matches the category sent in the request.
            LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
            if (reviewQuestionResponse.data != null) {
                if (reviewQuestionResponse.data.questions.size() > 0) {
                    Bundle bundle = new Bundle();
                    LoadPracticesResponse.Data practiceData = new LoadPracticesResponse.Data();

                    map.put(selectedCategoryIndex + 1, reviewQuestionResponse.data.questions);
                    practiceData.questions = map;
                    // TestingActivity receives the review id as practice_id, with type REVIEW.
                    bundle.putString("practice_id", String.valueOf(reviewQuestionResponse.data.review_id));
                    bundle.putInt("type", ComeInTypeConstants.REVIEW);
                    bundle.putParcelable("questions", practiceData);
                    toActivity(TestingActivity.class, bundle);
                } else {
                    showToast("暂无选择的题目");
                }
            } else {
                showToast("数据解析异常");
            }
        }
    }

    /**
     * The returned list is separate from src, but its elements are the same bean objects.
     */
    private List<SelectUnitPopupWindow.CheckBoxBean> copyList(List<SelectUnitPopupWindow.CheckBoxBean> src) {
        List<SelectUnitPopupWindow.CheckBoxBean> dest = new ArrayList<>();
        for (SelectUnitPopupWindow.CheckBoxBean c : src) {
            dest.add(c);
        }
        return dest;
    }

    private void dealSelectedUnits() {
        // Sorting in place by ascending index also fixes the order genetateUnits uses for the
        // request, so checked units 3 and 1 become 1 and 3. The label concatenates unit names with
        // no separator inside the 第( and )单元 frame.
        if (selectedUnits.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("第(");
            Collections.sort(selectedUnits, new Comparator<SelectUnitPopupWindow.CheckBoxBean>() {
                @Override
                public int compare(SelectUnitPopupWindow.CheckBoxBean lhs, SelectUnitPopupWindow.CheckBoxBean rhs) {
                    return (lhs.index - rhs.index);
                }
            });
            for (SelectUnitPopupWindow.CheckBoxBean c : selectedUnits) {
                stringBuilder.append(c.unitName);
            }
            stringBuilder.append(")单元");
            tv_unit.setText(stringBuilder);
        } else {
            // An empty confirmed selection resets the label. selectedUnits stays an empty list,
            // which the start button then rejects.
            tv_unit.setText("还没有选择单元");
        }

    }
}
