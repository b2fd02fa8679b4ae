/*
 * Confirms to the student that their answers went in, choosing the message from the "type" in the
 * launching bundle. The finish button, the toolbar back icon and the back key all run
 * onBackPressed. That method finishes any open answer sheet and question screens through
 * AppManager, then finishes this one.
 */
package com.alvolio.music.modules.practice.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyToolBar;

/**
 * Shown after ScantronActivity has submitted the answers: says what was submitted. Leaving it also
 * closes the answer sheet and the question screen, since that paper is done.
 * Started with the bundle {practice_id, homeworkId, recordId, type}.
 */
public class UploadPerformanceActivity extends StudentBaseActivity implements View.OnClickListener, MyToolBar.OnBackNavigationIconClickListener {

    private TextView tv_upload_state;
    private TextView tv_upload_finish;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_upload_performance);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle, or one without "type", gives 0, which getStateText turns into the
        // generic submitted message.
        type = bundle == null ? 0 : bundle.getInt("type");
    }

    @Override
    protected void initView() {
        tv_upload_state = (TextView) findViewById(R.id.tv_upload_state);
        tv_upload_finish = (TextView) findViewById(R.id.tv_upload_finish);
        // type is the field filled in initData, so that hook must have run before this one.
        tv_upload_state.setText(getStateText(type));
    }

    @Override
    protected void initEvent() {
        tv_upload_finish.setOnClickListener(this);
        if (mToolbar != null) {
            mToolbar.setOnBackNavigationIconClickListener(this);
        }
    }

    /** The type groups are ScantronActivity's: 1/1006 practice, 2 simulation, 7/1002 homework, 8 review */
    static String getStateText(int type) {
        // Codes that share a message fall through: 1006 reaches the practice text of case 1, while
        // an unlisted code such as 3 gets the default.
        switch (type) {
            case 1:
            case 1006:
                return "练习成绩已提交";
            case 2:
                return "模拟考试成绩已提交";
            case 7:
            case 1002:
                return "作业已提交";
            case 8:
                return "复习成绩已提交";
            default:
                return "答案已提交";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upload_finish) {
            onBackPressed();
        }
    }

    @Override
    public void onBackNavigationIconClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The earlier screens are finished first so that the student is not dropped back onto the
        // paper just submitted.
        closeScreen(ScantronActivity.class);
        closeScreen(TestingActivity.class);
        finish();
    }

    private static void closeScreen(Class<?> cls) {
        Activity activity = AppManager.getActivity(cls);
        if (activity != null) {
            activity.finish();
        }
    }
}
