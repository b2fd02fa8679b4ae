/*
 * ButterKnife view binder: bind finds the tab_layout and viewpager views in the source and assigns
 * them to the target's mTablayout and mViewPager fields, and unbind sets both back to null.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ParentScoreActivity$$ViewBinder<T extends ParentScoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with an error naming the field if the id is missing, and
        // castView fails if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = finder.<TabLayout>castView(view, R.id.tab_layout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTablayout = null;
        target.mViewPager = null;

    }
}
