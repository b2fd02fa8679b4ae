/*
 * Shows either the practice record list or the test record list, chosen by the "type" int in the
 * intent's "bundle" extra. initData reads that type, and initView then sets the toolbar title and
 * places a RecordFragment for 1004 or 1005 into fl_content.
 */
package com.alvolio.music.modules.performance.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class RevisionPerformanceActivity extends StudentBaseActivity {
    private int comeInType;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The intent must carry a "bundle" extra; without it arguments is null and getInt throws.
        Bundle arguments = intent.getBundleExtra("bundle");
        comeInType = arguments.getInt("type");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_revision_performance);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Depends on comeInType set in initData; any type other than 1004 or 1005 leaves the title
        // unset and the container empty.
        switch (comeInType) {
            case 1004://练习记录
                toolbar_title.setText(R.string.practice_record);
                fragmentManager.beginTransaction().replace(R.id.fl_content, RecordFragment.newInstance(1004, null)).commit();
                break;
            case 1005://测试记录
                toolbar_title.setText(R.string.exam_record);
                fragmentManager.beginTransaction().replace(R.id.fl_content, RecordFragment.newInstance(1005, null)).commit();
                break;
        }
    }
}
