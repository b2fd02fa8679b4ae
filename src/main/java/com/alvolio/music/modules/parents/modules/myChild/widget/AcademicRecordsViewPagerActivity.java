/*
 * Tabbed screen that shows a semester's scores split into a music tab and an art tab. initData
 * pulls a serialized DataBean from the intent's "bundle" extra. initView builds one
 * AcademicRecordsFragment per subject from it, links the tabs to the pager and gives each tab a
 * custom view, with the first marked selected. The tab listener added in initEvent toggles each
 * tab's text and icon state, sets the inherited type to position plus one and moves the pager. The
 * selected tab position is saved with the instance state and restored onto the pager.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;

public class AcademicRecordsViewPagerActivity extends StudentBaseActivity {
    public static final String A = "A";
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.al_main)
    AppBarLayout al_main;

    private BaseViewPagerFragmentAdapter mAdapter;



    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // Must run before setupWithViewPager, since the tabs are created from the adapter's pages.
        // Afterwards mAdapter.getCount() gives the number of tabs for the loop.
        setupViewPager(mViewPager);
        mTablayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout);
            if (i == 0) {
                // Adding a listener does not report the tab that is already selected, so the first
                // tab's text and icon are marked selected here to match the pager's starting page.
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(true);
            }
        }
    }

    StudentArchivesScoreResponse.DataBean response;

    @Override
    protected void initData() {
        super.initData();
        // Expects a Bundle extra named "bundle" holding the DataBean under "response".
        // setupViewPager dereferences it, so it must be present.
        response = (StudentArchivesScoreResponse.DataBean) getIntent().getBundleExtra("bundle").getSerializable("response");
    }

    @Override
    protected void initEvent() {
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_tab_layout).setSelected(true);
                // type is inherited. Position 0 gives 1 for music and position 1 gives 2 for art,
                // the same numbers passed to newInstance.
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
        setContentView(R.layout.activity_academic_record_viewpage);
    }

    @Override
    public void initPresenter() {

    }


    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // With no score_record, both fragments get null records; otherwise each fragment gets its
        // own subject's record list. score_list and each subject inside it must be non-null on
        // both paths.
        if (response.getScore_record() == null) {
            mAdapter.addFragment(AcademicRecordsFragment.newInstance(1, response.getSemester(), response.getScore_list().getMusic().getScore_list(), null), "音乐");
            mAdapter.addFragment(AcademicRecordsFragment.newInstance(2, response.getSemester(), response.getScore_list().getPainting().getScore_list(), null), "美术");
        } else {
            mAdapter.addFragment(AcademicRecordsFragment.newInstance(1, response.getSemester(), response.getScore_list().getMusic().getScore_list(), response.getScore_record().getMusic().getScore_record()), "音乐");
            mAdapter.addFragment(AcademicRecordsFragment.newInstance(2, response.getSemester(), response.getScore_list().getPainting().getScore_list(), response.getScore_record().getPainting().getScore_record()), "美术");
        }

        mViewPager.setAdapter(mAdapter);
    }

    private static final String POSITION = "position";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index so that a recreated screen can reopen the same page.
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the saved page. getInt returns 0 when the key is absent, which is the music
        // tab.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
