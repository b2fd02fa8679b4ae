/*
 * Wires BoundStudentActivity to its layout: bind finds each required view by id, stores four of
 * them in the activity's fields and routes clicks on tv_jump, ll_school and tv_bound to the
 * activity's click method. unbind clears those four fields but leaves the click listeners attached
 * to the views.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class BoundStudentActivity$$ViewBinder<T extends com.alvolio.music.modules.login.widget.BoundStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent from the layout,
    // so renaming a layout id needs this binder changed too.
    view = finder.findRequiredView(source, R.id.et_school, "field 'et_school'");
    target.et_school = finder.castView(view, R.id.et_school, "field 'et_school'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_stu_no, "field 'et_stu_no'");
    target.et_stu_no = finder.castView(view, R.id.et_stu_no, "field 'et_stu_no'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'click'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_school and tv_bound have no activity field, so only a listener is attached to them.
    view = finder.findRequiredView(source, R.id.ll_school, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bound, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_school = null;
    target.et_name = null;
    target.et_stu_no = null;
    target.tv_jump = null;
  }
}
