/*
 * Shows two RecordFragment pages in a ViewPager: school exam records with testType "1" and self
 * exam records with testType "2", both of type 1005. Two tab TextViews are styled to mirror the
 * current page, and a date row opens a SelectDateWindow. Tab clicks and page swipes both pass
 * through choseTab, which restyles the tabs and sets type to 1 for page 0 or 2 for page 1.
 * showPopDate gives the window that type and the date index last chosen on that tab.
 * RecordFragment writes selectIndex1 and selectIndex2 when a date changes. The current page
 * survives instance-state saves.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.SelectDateWindow;

public class ExamRecordActivity extends StudentBaseActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_tab_school)
    TextView tv_tab_school;
    @Bind(R.id.tv_tab_self)
    TextView tv_tab_self;
    @Bind(R.id.kao_shi_parent) View parent;
    @Bind(R.id.rl_check_date) View rl_check_date;

    private BaseViewPagerFragmentAdapter mAdapter;
    /**
     * Bundle key under which the current page index is saved and restored.
     */
    private static final String POSITION = "position";
    private SelectDateWindow mDatePop; // 选择日期的弹窗
    /**
     * Last date index chosen on the school tab (type 1), and selectIndex2 is the one for the self
     * tab. The date window opens on this value, and RecordFragment.dateChangeEvent overwrites it.
     */
    public int selectIndex1 = 1;
    public int selectIndex2 = 1;
    /**
     * Either 1 (school page) or 2 (self page), the same numbers as the fragments' testType
     * strings. It starts at 1 to match page 0.
     */
    private int type = 1;

    @Override
    protected void initView() {
        super.initView();
        setupViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling and type in step when the user swipes instead of tapping a
                // tab.
                choseTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @OnClick({R.id.tv_tab_school, R.id.tv_tab_self, R.id.rl_check_date})
    public void tabOnClick( View v){
        switch (v.getId()){
            case R.id.rl_check_date:
                showPopDate();
                break;
            case R.id.tv_tab_school:
                // choseTab is called directly because setCurrentItem on the page already showing
                // does not raise onPageSelected.
                choseTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_self:
                choseTab(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }
    /**
     * Only 0 and 1 are handled; any other value leaves type and the styling unchanged. Each branch
     * sets one tab to its selected drawable and pressed text colour, and the other to unselected
     * with white text.
     */
    private void choseTab(int tab){
        if(tab == 0){
            type = 1;
            tv_tab_school.setBackgroundResource(R.drawable.bg_round_tab_left_selected);
            tv_tab_school.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
            tv_tab_self.setBackgroundResource(R.drawable.bg_round_tab_right_unselect);
            tv_tab_self.setTextColor(ContextCompat.getColor(this, R.color.white));
        }else if(tab == 1){
            type = 2;
            tv_tab_school.setBackgroundResource(R.drawable.bg_round_tab_left_unselect);
            tv_tab_school.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_tab_self.setBackgroundResource(R.drawable.bg_round_tab_right_selected);
            tv_tab_self.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
        }
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_record);
    }

    @Override
    public void initPresenter() {

    }

    private void showPopDate() {
        // With type 1 the window opens on selectIndex1; any other type uses selectIndex2. For
        // example, on the self tab with selectIndex2 = 0, the window opens on index 0.
        if(type == 1) {
            mDatePop = new SelectDateWindow(ExamRecordActivity.this, selectIndex1);
        }else {
            mDatePop = new SelectDateWindow(ExamRecordActivity.this, selectIndex2);
        }
        mDatePop.type = type;
        // Anchored to the activity's root view at the bottom centre, with no offset.
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // Both pages use type 1005, so only the testType strings "1" and "2" tell them apart, and
        // these match type 1 and 2 above.
        mAdapter.addFragment(RecordFragment.newInstance(1005,"1"),getString(R.string.school_exam_record));
        mAdapter.addFragment(RecordFragment.newInstance(1005,"2"),getString(R.string.self_exam_record));

        mViewPager.setAdapter(mAdapter);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's page rather than type, and the tab styling is rebuilt from that page.
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Assumes the bundle holds the key; getInt returns 0, the school page, if it is missing.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
