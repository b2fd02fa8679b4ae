package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvolio.music.base.BaseFragment;

import java.util.List;

/**
 * The pages of the chat face panel: the static faces, then one page per gif pack.
 */
public class FaceViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments;

    public FaceViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
