/*
 * Connects PZoneMessageActivity's four view fields to the views in its layout and wires both tab
 * labels to its tabOnClick handler. bind must run after the layout is set on the source, and
 * unbind clears the same fields so the activity stops holding the views.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PZoneMessageActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.PZoneMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout and puts the quoted description
    // in the message, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_tab_school, "field 'tv_tab_school' and method 'tabOnClick'");
    target.tv_tab_school = finder.castView(view, R.id.tv_tab_school, "field 'tv_tab_school'");
    // The debouncing listener drops a click that follows another before the next frame, so a
    // double tap reaches tabOnClick only once.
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
    view = finder.findRequiredView(source, R.id.text_del_all, "field 'text_del_all'");
    target.text_del_all = finder.castView(view, R.id.text_del_all, "field 'text_del_all'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tv_tab_school = null;
    target.tv_tab_self = null;
    target.text_del_all = null;
  }
}
