/*
 * Binds the three views that ParentHomeWorkActivity marks with @Bind and releases them again. bind
 * looks up each required view by id in the source and casts it into the target's field. unbind
 * clears the same fields so the activity stops holding the views.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ParentHomeWorkActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.home.widget.ParentHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only a description the finder can put in its error if the view is
    // missing or of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.text_record, "field 'text_record'");
    target.text_record = (TextView) finder.castView(view, R.id.text_record, "field 'text_record'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same set that bind filled, so adding a bound view means adding it
    // to both methods.
    target.mTablayout = null;
    target.mViewPager = null;
    target.text_record = null;
  }
}
