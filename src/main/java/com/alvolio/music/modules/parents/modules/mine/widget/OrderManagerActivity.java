package com.alvolio.music.modules.parents.modules.mine.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;

/**
 * 订单管理. There is no purchase here, so the screen only says there are no orders.
 */
public class OrderManagerActivity extends ParentBaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_manager);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initEvent() {
    }
}
