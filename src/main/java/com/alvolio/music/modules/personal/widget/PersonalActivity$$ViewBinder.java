/*
 * Connects PersonalActivity's view fields to the views in its layout and sends their clicks to
 * PersonalActivity.click. bind looks up each id in source through the finder, casts it to the
 * field's type and stores it on target. Eleven ids, the photo plus ten rows, get a
 * DebouncingOnClickListener that forwards the clicked view to target.click. unbind sets the
 * fourteen view fields back to null so the activity stops referencing those views.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local variable view is reused for every lookup. findRequiredView fails with an error
   * that quotes the given description when an id is missing from source, so every id listed here
   * must exist in the activity's layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The photo is both a field and a click target, so a single lookup serves the cast and the
    // listener, and its description names both uses.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'click'");
    // castView converts the view to the declared field type, here CircleImageView. If the view in
    // the layout has another type, it fails with the field description.
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    // Each click goes through ButterKnife's debouncing listener, which drops rapid repeat clicks
    // before calling doClick. Every listener in this method passes the view to the same
    // target.click, which tells the ids apart by switching on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The following ids are fields only. They are looked up and cast, and get no listener.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
    target.tv_stu_number = finder.castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term'");
    target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_stu_number_1, "field 'tv_stu_number_1'");
    target.tv_stu_number_1 = finder.castView(view, R.id.tv_stu_number_1, "field 'tv_stu_number_1'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_classroom, "field 'tv_classroom'");
    target.tv_classroom = finder.castView(view, R.id.tv_classroom, "field 'tv_classroom'");
    view = finder.findRequiredView(source, R.id.tv_school_red, "field 'tv_school_red'");
    target.tv_school_red = finder.castView(view, R.id.tv_school_red, "field 'tv_school_red'");
    view = finder.findRequiredView(source, R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
    target.tv_stu_no_red = finder.castView(view, R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
    // The row ids from here on have no field. Each view is looked up only to attach a listener,
    // and the reference is dropped when view is reassigned.
    view = finder.findRequiredView(source, R.id.rl_settings, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_detail, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_school, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_stu_number, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_grade_term, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_teacher, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_classroom, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the fourteen fields set in bind. The rows that got only a listener have nothing to
   * clear here.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_school_name = null;
    target.tv_account = null;
    target.tv_stu_number = null;
    target.iv_flag = null;
    target.tv_grade_term = null;
    target.tv_teacher = null;
    target.tv_stu_number_1 = null;
    target.tv_school = null;
    target.tv_classroom = null;
    target.tv_school_red = null;
    target.tv_stu_no_red = null;
  }
}
