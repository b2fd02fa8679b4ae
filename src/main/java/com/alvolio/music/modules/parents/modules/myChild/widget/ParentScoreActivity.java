/*
 * Shows two ParentRecordFragment pages in a ViewPager tied to a TabLayout. The inherited type
 * picks the first page, and the tab index is saved with instance state and restored on recreation.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.myChild.fragment.ParentRecordFragment;

public class ParentScoreActivity extends ParentBaseActivity {
    /**
     * Bundle key for the selected tab index.
     */
    private static final String POSITION = "position";
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setupViewPager(mViewPager);
        mTablayout.addTab(mTablayout.newTab().setText("练习"));
        mTablayout.addTab(mTablayout.newTab().setText("考试"));
        // Links the tabs to the pager so that selecting a tab changes the page and swiping changes
        // the tab.
        mTablayout.setupWithViewPager(mViewPager);
        // A type of 0 opens the first page, and any other value opens the second.
        if (type == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_parent_child_score);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int fragmentIndex) {

    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // Fragments are added in the same order as the tabs above, each given its own number to
        // newInstance.
        adapter.addFragment(ParentRecordFragment.newInstance(1004), "练习");
        adapter.addFragment(ParentRecordFragment.newInstance(1005), "考试");
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index so that recreation returns to the same page.
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt gives 0 when the key is absent, which falls back to the first page.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
