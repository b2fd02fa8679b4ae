/*
 * Hosts two error-question lists in a swipeable pager with tabs: an ErrorFragment for stype 1
 * under the music title and one for stype 2 under the painting title. initView builds the pager
 * adapter first, then links the tabs to it and picks the starting page from the inherited type
 * value. The selected tab index is saved with the instance state and applied to the pager again on
 * restore.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;

public class LibraryActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private static final String POSITION = "position";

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
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the visible
        // titles are the strings passed to addFragment in setupViewPager.
        mTablayout.addTab(mTablayout.newTab().setText(R.string.music));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.painting));
        mTablayout.setupWithViewPager(mViewPager);
        // A type of 0 opens the music page; any other value opens the painting page.
        if (type == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_library);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int fragmentIndex) {

    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // The order of the fragments fixes the tab positions: index 0 is stype 1 and index 1 is
        // stype 2.
        adapter.addFragment(ErrorFragment.newInstance(1), getString(R.string.music));
        adapter.addFragment(ErrorFragment.newInstance(2), getString(R.string.painting));
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index, which matches the pager page because the two are linked.
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart with the saved bundle, and it moves the pager to the
        // tab index stored in onSaveInstanceState.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
