/*
 * Wires DetailActivity's layout to its fields and to its click handler. bind looks up twelve views
 * by resource id and stores each one on the target, cast to that field's type. It then gives eight
 * row views a debouncing click listener, and every one of those listeners forwards to
 * target.click. unbind clears the same twelve fields, so bind has to run against a view hierarchy
 * that already holds all these ids.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

/**
 * The generic bound lets the binder write the package-private fields and call click directly on
 * DetailActivity or any subtype of it.
 */
public class DetailActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used before the next findRequiredView
    // overwrites it.
    View view;
    // findRequiredView throws when no view with this id exists under source, and it uses the
    // quoted text to name the field in the error. A layout missing any of these ids therefore
    // fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term'");
    // castView converts the found view to the declared type of the field, a TextView here; photo
    // below becomes a SimpleDraweeView the same way.
    target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
    target.tv_stu_number = finder.castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_classroom, "field 'tv_classroom'");
    target.tv_classroom = finder.castView(view, R.id.tv_classroom, "field 'tv_classroom'");
    view = finder.findRequiredView(source, R.id.tv_school_red, "field 'tv_school_red'");
    target.tv_school_red = finder.castView(view, R.id.tv_school_red, "field 'tv_school_red'");
    view = finder.findRequiredView(source, R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
    target.tv_stu_no_red = finder.castView(view, R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
    view = finder.findRequiredView(source, R.id.tv_teacher_red, "field 'tv_teacher_red'");
    target.tv_teacher_red = finder.castView(view, R.id.tv_teacher_red, "field 'tv_teacher_red'");
    // The description says method 'click' because this view is looked up only to carry the
    // listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.rl_photo, "method 'click'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap on a row acts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Each row passes its own view, and click tells the rows apart by getId.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_name, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_account, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_stu_number, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_school, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_grade_term, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_teacher, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the twelve fields are cleared. The click listeners stay on the views and keep a
    // reference to target until the views themselves are released.
    target.tv_grade_term = null;
    target.tv_teacher = null;
    target.tv_sex = null;
    target.photo = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_stu_number = null;
    target.tv_school = null;
    target.tv_classroom = null;
    target.tv_school_red = null;
    target.tv_stu_no_red = null;
    target.tv_teacher_red = null;
  }
}
