/*
 * Binds MainActivity's seven view fields to their layout ids through ButterKnife and routes taps
 * on nine views to its single click method. Three of the fields (toolbar_title, iv_arrow and
 * photo) also get a click listener. The six ll_ views get only the listener and no field. unbind
 * clears the seven fields.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names both the field and the method, so a missing id's error shows which
    // binding failed.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title' and method 'click'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // DebouncingOnClickListener shares one enabled flag among all its instances. After a tap on
    // any of these views, further taps are dropped until the main thread posts the flag back on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Each listener passes the tapped view itself, so the one click method can tell the nine
          // sources apart by that view.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'click'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ctv_count, "field 'ctv_count'");
    target.ctv_count = finder.castView(view, R.id.ctv_count, "field 'ctv_count'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'click'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    // This view has no field: it is looked up only to attach the listener, so unbind has nothing
    // of it to clear.
    view = finder.findRequiredView(source, R.id.ll_practice, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_simulation, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_library, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_personal, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_performance, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_vip, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Sets exactly the seven fields stored by bind back to null; the six field-less views left
   * nothing on the activity.
   */
  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.iv_arrow = null;
    target.ctv_count = null;
    target.photo = null;
    target.tv_username = null;
    target.al_main = null;
    target.iv_flag = null;
  }
}
