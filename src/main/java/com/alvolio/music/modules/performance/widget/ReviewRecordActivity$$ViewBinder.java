/*
 * Looks up the review record screen's pager, its popup anchor view and its date row by id and
 * stores them in the activity's fields; unbind sets all three back to null. Each lookup fails with
 * its field description when the id is absent, so the layout must contain all three ids.
 */
package com.alvolio.music.modules.performance.widget;

import android.view.View;

import com.alvolio.music.R;

public class ReviewRecordActivity$$ViewBinder<T extends com.alvolio.music.modules.performance.widget.ReviewRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // castView casts to the field's ViewPager type; the other two fields are plain Views and take
    // the found view directly.
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.kao_shi_parent, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.rl_check_date, "field 'rl_check_date'");
    target.rl_check_date = view;
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.parent = null;
    target.rl_check_date = null;
  }
}
