/*
 * Binds MapFragment's fields and click handlers against a root view. bind looks up three required
 * views by id, casts them and stores them on the target. It then hooks four more views so that
 * each click is forwarded, with the clicked view, to the single target.click method. unbind clears
 * only the three fields and leaves the click listeners on their views; the fields are null before
 * bind and again after unbind.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

/**
 * Fills the shop map's bound views; the city picker and the pinned filter tabs go to
 * target.click(View).
 */
public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops the bind with an error naming the field when the id is absent, so a
    // layout without one of these views fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    // The click views are looked up but never stored; one handler serves all four, so target.click
    // relies on the view it is passed to tell which one was pressed.
    view = finder.findRequiredView(source, R.id.ll_city, "method 'click'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_around_up, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sort_up, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_filter_child_up, "method 'click'");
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
   * Only the field references are cleared; the listeners set in bind still hold target as long as
   * their views live.
   */
  @Override public void unbind(T target) {
    target.ll_search = null;
    target.swipe_layout = null;
    target.iv_no_data = null;
  }
}
