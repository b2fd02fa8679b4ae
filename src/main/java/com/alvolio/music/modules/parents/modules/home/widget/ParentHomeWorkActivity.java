/*
 * Shows a parent the child's homework as two tabs, daily and weekly, each a ChildHomeWorkFragment
 * inside a ViewPager tied to a TabLayout. initView builds the pager adapter, links the tab layout
 * to it and gives every tab a custom view, marking the first as selected. initEvent adds the
 * listeners: one opens the homework record screen from text_record, the other logs analytics per
 * tab, toggles the custom views' selected state and moves the pager. The selected tab position is
 * saved with the instance state and restored onto the pager.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.modules.parents.modules.home.adapter.ParentMyChildHomeWorkAdapter;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;
import com.alvolio.music.modules.parents.modules.home.presenter.IParentHomeWorkPresenter;
import com.alvolio.music.modules.parents.modules.home.request.ParentHomeWorkRequest;
import com.alvolio.music.modules.parents.modules.home.response.ParentHomeWorkResponse;
import com.alvolio.music.modules.parents.modules.home.view.ParentHomeWorkView;
import com.alvolio.music.utils.CommonUtils;

import java.util.List;

public class ParentHomeWorkActivity extends ParentBaseActivity implements ParentHomeWorkView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Bundle key under which the selected tab position is saved and read back.
     */
    private static final String POSITION = "position";

    /**
     * Set in setupViewPager and read by the tab loop in initView, so it is null until the pager
     * has been set up.
     */
    private BaseViewPagerFragmentAdapter mAdapter;

    @Bind(R.id.text_record)
    TextView text_record;



    int school_id;
    int student_id;

    int last_id = 0;

    IParentHomeWorkPresenter presenter;
    ParentHomeWorkRequest request;

    List<HomeWorkBean> homeworkBeanList;

    ParentMyChildHomeWorkAdapter adapter;





    @Override
    protected void initView() {
        super.initView();

        // The adapter must be on the pager before setupWithViewPager, because the tabs are created
        // from the adapter's pages and titles, and the loop below reads mAdapter.
        setupViewPager(mViewPager);
        mTablayout.setupWithViewPager(mViewPager);
        // Runs once per pager page, so each tab created by setupWithViewPager gets the
        // item_tablayout custom view.
        for (int i = 0 ; i< mAdapter.getCount(); i++){
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout);
            // Tab 0 starts out selected, so its text and image are marked selected here to match;
            // later changes go through the listener added in initEvent.
            if(i == 0){
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(true);
            }
        }

    }

    @Override
    protected void initEvent() {
        text_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is counted in analytics before the record screen opens.
                CommonUtils.getCountByUmeng(ParentHomeWorkActivity.this, UMengType.GOTO_CHILD_HOMEWORK);
                toActivity(ChildHomeWorkRecordActivity.class);
            }
        });
        // Keeps the custom views' selected flags, the pager page and the type value in step with
        // the chosen tab.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 are the daily and weekly tabs, each with its own analytics
                // event; any other position logs nothing.
                switch (tab.getPosition()){
                    case 0:
                        CommonUtils.getCountByUmeng(ParentHomeWorkActivity.this, UMengType.CLICK_DAY_HOMEWORK_FRAGMENT);
                        break;
                    case 1:
                        CommonUtils.getCountByUmeng(ParentHomeWorkActivity.this, UMengType.CLICK_WEEK_HOMEWORK_FRAGMENT);
                        break;
                    default:
                        break;
                }
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(true);
                // Tab positions are zero-based but types start at 1: selecting the weekly tab at
                // position 1 sets type to 2, the same value passed to its fragment's newInstance.
                type = tab.getPosition()+1;
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the old tab's flags leaves only the newly selected tab drawn as
                // selected.
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(false);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(false);
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_parent_home_work);
    }

    @Override
    public void initPresenter() {
    }



    @Override
    public void getParentHomeWorkCallback(ParentHomeWorkResponse parentHomeWorkResponse) {
    }

    @Override
    public void getParentHomeWorkError() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The order of addFragment calls fixes tab positions: daily at 0 with fragment type 1, weekly
     * at 1 with type 2. The second argument is the tab title.
     */
    private void setupViewPager(ViewPager viewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(ChildHomeWorkFragment.newInstance(1), "日常作业");
        mAdapter.addFragment(ChildHomeWorkFragment.newInstance(2), "周作业");
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab index so the same page can be shown after the activity is
        // recreated.
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Setting the pager page is enough, since the TabLayout follows the pager once
        // setupWithViewPager has linked them; if the key is absent, getInt gives 0, the daily tab.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
