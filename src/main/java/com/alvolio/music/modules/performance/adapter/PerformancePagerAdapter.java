/*
 * Holds the tab fragments of the records pager; BaseViewPagerFragmentAdapter supplies all paging,
 * given only the FragmentManager.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alvolio.music.base.BaseViewPagerFragmentAdapter;

/**
 * Tabs of the student's practice / exam records.
 */
public class PerformancePagerAdapter extends BaseViewPagerFragmentAdapter {

    public PerformancePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }
}
