/*
 * Tabbed screen with two ChuangGuanRecordFragment pages, created with type 1 for music and type 2
 * for art. initView builds the pager adapter, links the tab layout to it and swaps in a custom
 * view for each tab, with the first one marked selected. On each tab selection, the listener added
 * in initEvent logs an analytics click event for that subject through CommonUtils, toggles the
 * tab's text and icon state, sets the inherited type and moves the pager. The selected tab index
 * survives recreation through the saved instance state.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.utils.CommonUtils;

public class ChuangGuanRecordActivity extends StudentBaseActivity {
    private BaseViewPagerFragmentAdapter mAdapter;

    @Bind(R.id.tab_layout)
    TabLayout mTablayout;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void initView() {
        super.initView();
        // Must come before setupWithViewPager, which creates one tab per adapter page; the loop
        // below then relies on getTabAt returning a tab for every index.
        setupViewPager(mViewPager);
        mTablayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout);
            if (i == 0) {
                // Adding a listener does not report the tab already selected, so the first tab's
                // views are marked selected here by hand.
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(true);
            }
        }
    }

    @Override
    protected void initEvent() {
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 match the order in which setupViewPager adds the fragments.
                // Any other position logs nothing.
                switch (tab.getPosition()) {
                    case 0:
                        CommonUtils.getCountByUmeng(ChuangGuanRecordActivity.this, UMengType.CLICK_MUSIC_CHAUNGGUAN_FRAGMENT);
                        break;
                    case 1:
                        CommonUtils.getCountByUmeng(ChuangGuanRecordActivity.this, UMengType.CLICK_PAINT_CHUANGGUAN_FRAGMENT);
                        break;
                }
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(true);

                // Position plus one gives the same type that was used to create that tab's
                // fragment: 0 becomes 1 and 1 becomes 2.
                type = tab.getPosition() + 1;
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(false);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_chuang_guan_record);
    }

    @Override
    public void initPresenter() {

    }


    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // The order of these calls fixes the tab positions, which the switch in onTabSelected
        // relies on.
        mAdapter.addFragment(ChuangGuanRecordFragment.newInstance(1), "音乐");
        mAdapter.addFragment(ChuangGuanRecordFragment.newInstance(2), "美术");
        mViewPager.setAdapter(mAdapter);
    }

    private static final String POSITION = "position";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab index so a recreated activity can return to it.
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt defaults to 0, so without a saved value the first tab is shown.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
