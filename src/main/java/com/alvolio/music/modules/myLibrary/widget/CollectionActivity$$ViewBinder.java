/*
 * Wires CollectionActivity's tab layout and view pager to the views found by id in source, and
 * clears both fields on unbind.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted field name only labels
        // that error.
        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released once the activity is unbound.
        target.mTablayout = null;
        target.mViewPager = null;
    }
}
