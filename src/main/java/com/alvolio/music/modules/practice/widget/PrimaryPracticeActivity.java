/*
 * Lists the twelve stages of primary school (six grades, two terms each). Tapping a stage asks the
 * practice presenter for a question set of that grade and term, always with the fixed per-type
 * counts in CONF. The presenter's callback hands the loaded questions to
 * PracticeActivity.toTesting, and the click listener relies on the presenter created in
 * initPresenter.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.practice.presenter.IPracticePresenter;
import com.alvolio.music.modules.practice.presenter.PracticePresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;

/**
 * 阶段性练习: a practice over one stage (grade and semester of primary school) with every music
 * and painting question type the answering screen holds (QUESTIONPRACTICE).
 */
public class PrimaryPracticeActivity extends StudentBaseActivity implements IPracticeView {

    /** 每种题型的数量: music 3..9, painting 5, 9, 11 */
    static final String CONF = "[{\"3\":\"2\",\"4\":\"2\",\"5\":\"2\",\"8\":\"2\",\"9\":\"2\"},{\"5\":\"1\",\"9\":\"1\",\"11\":\"1\"}]";

    private ListView lv_stage;
    private IPracticePresenter iPracticePresenter;
    /**
     * Twelve labels, two per grade: position p stands for grade p / 2 + 1 and term p % 2 + 1, and
     * initView and the click listener have to keep this mapping alike.
     */
    private final String[] stages = new String[12];

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_primary_practice);
    }

    @Override
    public void initPresenter() {
        iPracticePresenter = new PracticePresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        for (int i = 0; i < stages.length; i++) {
            // For i = 5, the grade is 5 / 2 + 1 = 3 and the term is 5 % 2 + 1 = 2, so the label
            // reads as the second term of grade 3.
            stages[i] = StringUtils.getGradeStr(i / 2 + 1) + StringUtils.getTermStr(i % 2 + 1) + "学期";
        }
        lv_stage = (ListView) findViewById(R.id.lv_stage);
        lv_stage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stages));
    }

    @Override
    protected void initEvent() {
        lv_stage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps back to grade and term the same way the labels were
                // built. CONF goes into every request unchanged, together with the logged-in uid.
                iPracticePresenter.loadPractices(new LoadPracticesRequest(mLoginInfo.uid, position / 2 + 1, position % 2 + 1, CONF));
            }
        });
    }

    @Override
    public void loadPracticeCallback(LoadPracticesResponse loadPracticesResponse) {
        // The response is passed on as it arrived; this screen keeps none of it.
        PracticeActivity.toTesting(this, loadPracticesResponse);
    }
}
