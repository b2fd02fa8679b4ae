/*
 * Looks up the fragment's views by resource id inside the given source and stores three of them in
 * the fragment's fields. It also routes taps on eight row and frame views to the fragment's single
 * click(View) handler. Each tap goes through a debouncing listener that drops rapid repeat taps.
 * Every lookup is required, so bind must run once the layout containing all eleven ids exists.
 * unbind clears only the stored view fields.
 */
package com.alvolio.music.modules.parents.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

/**
 * T is bounded by ParentPersonalFragment so the binder can assign the fragment's package-private
 * view fields and call its click method directly.
 */
public class ParentPersonalFragment$$ViewBinder<T extends ParentPersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView or castView
    // reports when the id is absent from the layout or the view has an unexpected type.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_bound_information, "field 'tv_bound_information'");
    target.tv_bound_information = finder.castView(view, R.id.tv_bound_information, "field 'tv_bound_information'");
    // For these ids only a listener is attached and the view is not stored, so the local variable
    // is reused for each one. Every listener passes the tapped view on, letting click switch on
    // its id.
    view = finder.findRequiredView(source, R.id.rl_information, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_settings, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_manager, "method 'click'");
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
    view = finder.findRequiredView(source, R.id.rl_bound_student, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_photo, "method 'click'");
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
  }

  /**
   * Only the three stored view fields are reset to null; listeners stay attached to their views
   * and are released along with them.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.tv_name = null;
    target.tv_bound_information = null;
  }
}
