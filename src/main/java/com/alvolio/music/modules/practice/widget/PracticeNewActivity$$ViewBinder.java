/*
 * Binds six views of a PracticeNewActivity into its fields with ButterKnife. Taps on five of them
 * go to the activity's single click(View) method, which has to tell the views apart by the one it
 * receives. bind runs against the inflated layout, and unbind clears the same six fields, so code
 * that reads them after unbind sees null.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PracticeNewActivity$$ViewBinder<T extends PracticeNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is absent from the layout, so
    // a layout without rl_quick_start breaks the screen at bind time instead of later. The view is
    // cast and stored before its listener is attached, so click can already read the field.
    view = finder.findRequiredView(source, R.id.rl_quick_start, "field 'rl_quick_start' and method 'click'");
    target.rl_quick_start = finder.castView(view, R.id.rl_quick_start, "field 'rl_quick_start'");
    // The debouncing wrapper drops a quick repeat tap, so a fast double tap does not call click
    // twice; every clickable view below uses the same wrapper.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_primary, "field 'rl_primary' and method 'click'");
    target.rl_primary = finder.castView(view, R.id.rl_primary, "field 'rl_primary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_manumotive, "field 'rl_manumotive' and method 'click'");
    target.rl_manumotive = finder.castView(view, R.id.rl_manumotive, "field 'rl_manumotive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term' and method 'click'");
    target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // al_practice_new is only stored; it gets no listener.
    view = finder.findRequiredView(source, R.id.al_practice_new, "field 'al_practice_new'");
    target.al_practice_new = finder.castView(view, R.id.al_practice_new, "field 'al_practice_new'");
  }

  /**
   * Only the activity's references are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rl_quick_start = null;
    target.rl_primary = null;
    target.rl_manumotive = null;
    target.iv_arrow = null;
    target.tv_grade_term = null;
    target.al_practice_new = null;
  }
}
