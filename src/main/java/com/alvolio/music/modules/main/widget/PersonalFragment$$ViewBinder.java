/*
 * Connects a PersonalFragment's view fields and its click handler to views looked up by resource
 * id inside the source, and releases those fields again on unbind. bind looks up each required
 * view through the finder, casts it into the matching fragment field, and gives the clickable
 * views a debouncing listener that forwards to target.click. unbind clears only the seven field
 * references; the listeners stay attached to the views.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text Butter Knife puts in its error when a required view is
    // missing. The photo view is both a bound field and a click source, so the same lookup feeds
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'click'");
    target.photo = finder.<CircleImageView>castView(view, R.id.photo, "field 'photo'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps reaches click
    // at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.<ImageView>castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.<TextView>castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.<TextView>castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
    target.tv_stu_number = finder.<TextView>castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.<ImageView>castView(view, R.id.iv_flag, "field 'iv_flag'");
    // The rl_ rows are click sources only; no field is stored for them, so unbind has nothing to
    // clear for these.
    view = finder.findRequiredView(source, R.id.rl_settings, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_detail, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls the field references so the fragment no longer holds views after its layout goes away.
   */
  @Override
  public void unbind(T target) {
    target.photo = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_school_name = null;
    target.tv_account = null;
    target.tv_stu_number = null;
    target.iv_flag = null;
  }
}
