/*
 * ButterKnife view binder for AcademicRecordsViewPagerActivity. bind finds the app bar, tab layout
 * and view pager by id and casts them into al_main, mTablayout and mViewPager, and unbind sets
 * those three fields back to null. The tab_layout and viewpager ids bind to fields with different
 * names.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AcademicRecordsViewPagerActivity$$ViewBinder<T extends AcademicRecordsViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Clears exactly the three fields assigned in bind, so the activity no longer holds its views.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.mTablayout = null;
    target.mViewPager = null;
  }
}
