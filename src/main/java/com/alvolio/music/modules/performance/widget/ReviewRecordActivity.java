/*
 * Hosts the review record screen: a ViewPager holding one music review fragment, and a date row
 * that opens a date picker window anchored at the bottom of the screen. The picker is seeded from
 * selectIndex1 or selectIndex2, and the fragment writes those back when a date change event
 * arrives. That way the picker reopens on the last chosen option.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.SelectDateWindow;

/**
 * 复习记录
 */
public class ReviewRecordActivity extends StudentBaseActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private BaseViewPagerFragmentAdapter mAdapter;
    private static final String POSITION = "position";
    /**
     * Picks which saved index seeds the picker and is copied onto the window; nothing in this
     * class changes it from 1, so selectIndex1 is the one read.
     */
    private int type = 1;
    /**
     * Public so ReviewRecordFragment can store the last picked date index, one field per event
     * type.
     */
    public int selectIndex1 = 1;
    public int selectIndex2 = 1;
    @Bind(R.id.kao_shi_parent)
    View parent;
    private SelectDateWindow mDatePop;
    @Bind(R.id.rl_check_date)
    View rl_check_date;

    @Override
    protected void initView() {
        super.initView();
        setupViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
        rl_check_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopDate();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_review_record);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * A new window is built on every click so it opens with the index saved at that moment; parent
     * serves only as the anchor for showAtLocation.
     */
    private void showPopDate() {
        if (type == 1) {
            mDatePop = new SelectDateWindow(this, selectIndex1);
        } else {
            mDatePop = new SelectDateWindow(this, selectIndex2);
        }
        mDatePop.type = type;
        // 显示窗口
        mDatePop.showAtLocation(parent,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        //音乐
        mAdapter.addFragment(ReviewRecordFragment.newInstance(1008, "1"), "音乐");
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
