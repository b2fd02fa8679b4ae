/*
 * Only inflates the activity_pay_record layout. It registers no listeners, creates no presenter
 * and loads nothing beyond what the base class's initData does.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;

/**
 * 支付记录
 */
public class PayRecordActivity extends ParentBaseActivity {

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_record);
    }

    @Override
    public void initPresenter() {

    }
}
