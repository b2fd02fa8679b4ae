/*
 * Connects an ExamRecordActivity to its inflated views. bind looks up each required id in the
 * source and stores the view in its field, and it routes clicks on the two tab views and the date
 * row to tabOnClick. unbind nulls the same five fields.
 */
package com.alvolio.music.modules.performance.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class ExamRecordActivity$$ViewBinder<T extends ExamRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in the
    // resulting error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_tab_school, "field 'tv_tab_school' and method 'tabOnClick'");
    target.tv_tab_school = finder.castView(view, R.id.tv_tab_school, "field 'tv_tab_school'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap calls tabOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_self, "field 'tv_tab_self' and method 'tabOnClick'");
    target.tv_tab_self = finder.castView(view, R.id.tv_tab_self, "field 'tv_tab_self'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabOnClick(p0);
      }
    });
    // parent and rl_check_date are declared as plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.kao_shi_parent, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.rl_check_date, "field 'rl_check_date' and method 'tabOnClick'");
    target.rl_check_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabOnClick(p0);
      }
    });
  }

  /**
   * Dropping these references lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tv_tab_school = null;
    target.tv_tab_self = null;
    target.parent = null;
    target.rl_check_date = null;
  }
}
