/*
 * Binds the grade/term label and the grid of a QuickStartActivity with ButterKnife, and sends taps
 * on tv_start_exam to the activity's click(View). unbind clears only the two stored fields.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class QuickStartActivity$$ViewBinder<T extends QuickStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade_term_paper, "field 'tv_grade_term_paper'");
    target.tv_grade_term_paper = finder.castView(view, R.id.tv_grade_term_paper, "field 'tv_grade_term_paper'");
    view = finder.findRequiredView(source, R.id.gv_quick_start, "field 'gv_quick_start'");
    target.gv_quick_start = finder.castView(view, R.id.gv_quick_start, "field 'gv_quick_start'");
    // tv_start_exam is looked up only to attach its listener and is never stored on the activity,
    // so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_start_exam, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_grade_term_paper = null;
    target.gv_quick_start = null;
  }
}
