/*
 * Shows the eight {stype, question_type} pairs in TYPES as named rows, and tapping a row requests
 * that type's questions for the logged-in student's grade and semester. The reply reaches
 * loadPracticeCallback, which hands it to toTesting. toTesting checks the response, counts the
 * questions, and opens TestingActivity with the whole Data as a Parcelable only when there is at
 * least one question.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.modules.practice.presenter.IPracticePresenter;
import com.alvolio.music.modules.practice.presenter.PracticePresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;

/**
 * 手动操作练习: the student picks one question type and gets questions of it for the current
 * grade and semester (GETSPECIALQUESTION).
 */
public class PracticeActivity extends StudentBaseActivity implements IPracticeView {

    /** {stype, question_type} of the types the answering screen holds */
    static final int[][] TYPES = {{1, 3}, {1, 4}, {1, 5}, {1, 8}, {1, 9}, {2, 5}, {2, 9}, {2, 11}};

    private ListView lv_type;
    private IPracticePresenter iPracticePresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_practice);
    }

    @Override
    public void initPresenter() {
        iPracticePresenter = new PracticePresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        String[] names = new String[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            // stype 1 gets the music name and any other value the art name; e.g. {2, 9} becomes
            // "美术·" plus getPaintPracticeStr(9).
            names[i] = TYPES[i][0] == 1 ? "音乐·" + StringUtils.getMusicPracticeStr(TYPES[i][1])
                    : "美术·" + StringUtils.getPaintPracticeStr(TYPES[i][1]);
        }
        lv_type = (ListView) findViewById(R.id.lv_type);
        // Row positions equal TYPES indices, which the click listener relies on.
        lv_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void initEvent() {
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The request receives question_type, from TYPES[position][1], before stype, from
                // TYPES[position][0]; keep that order if the pairs change.
                iPracticePresenter.loadSpecifiedPractice(new LoadSpecifiedPracticeRequest(mLoginInfo.uid,
                        mLoginInfo.grade, mLoginInfo.semester, TYPES[position][1], TYPES[position][0]));
            }
        });
    }

    @Override
    public void loadPracticeCallback(LoadPracticesResponse loadPracticesResponse) {
        toTesting(this, loadPracticesResponse);
    }

    /** Opens the questions of a practice as QuickStartActivity does (type 1) */
    static void toTesting(BaseActivity activity, LoadPracticesResponse response) {
        if (response.code != 0 || response.data == null || response.data.questions == null) {
            // A server error shows the server's msg, and a success code with missing data shows a
            // generic failure text.
            activity.showToast(response.code != 0 ? response.msg : "请求失败");
            return;
        }
        int count = 0;
        // Sums the list sizes across every subject and type; e.g. {1:{3:[a,b]}, 2:{5:[]}} gives 2,
        // and only an all-empty result stays 0.
        for (Integer key : response.data.questions.keySet()) {
            for (Integer type : response.data.questions.get(key).keySet()) {
                count += response.data.questions.get(key).get(type).size();
            }
        }
        if (count == 0) {
            activity.showToast("没有该题型的题目");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("practice_id", response.data.practice_id);
        // practice_id is also stored as its own string next to the parcelled Data, and type is set
        // to ComeInTypeConstants.PRACTICE.
        bundle.putParcelable("questions", response.data);
        bundle.putInt("type", ComeInTypeConstants.PRACTICE);
        activity.toActivity(TestingActivity.class, bundle);
    }
}
