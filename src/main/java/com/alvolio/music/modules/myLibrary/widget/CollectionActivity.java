/*
 * Builds a two-page pager with one SelectionFragment per stype and ties the tab strip to it. The
 * selected tab position is saved with the instance state and restored by moving the pager, so
 * after recreation the screen returns to the same tab.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;

/**
 * 我的收藏: two tabs of collected questions, music is stype 1 and painting is stype 2; the
 * counterpart of LibraryActivity for the collection.
 */
public class CollectionActivity extends BaseActivity {
    /**
     * Package-private so the binder in this package can assign the view to it.
     */
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private static final String POSITION = "position";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_collection);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        super.initView();
        BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // Adding order fixes the index: position 0 is stype 1 and position 1 is stype 2, and the
        // saved position refers to these indexes.
        adapter.addFragment(SelectionFragment.newInstance(1), getString(R.string.music));
        adapter.addFragment(SelectionFragment.newInstance(2), getString(R.string.painting));
        mViewPager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, which selects the first tab.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
