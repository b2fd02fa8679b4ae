/*
 * Binds the parent home screen's views into the fields of a PHomeActivity. bind looks up each view
 * id in source through the Finder, casts it to the field's type and stores it. It also gives the
 * photo and the change-student row a debounced click listener that calls the activity's click
 * method. unbind sets the same fields back to null, so bind has to run on an inflated layout
 * before the fields are used.
 */
package com.alvolio.music.modules.parents;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.CircleTextView;

/**
 * Generic over T so subclasses of PHomeActivity reuse the same binding; every field it writes must
 * be visible to this class, which is why none of them are private.
 */
public class PHomeActivity$$ViewBinder<T extends PHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, so a layout lacking any of these
   * ids fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.ll_parent_home, "field 'll_parent_home'");
    target.ll_parent_home = finder.castView(view, R.id.ll_parent_home, "field 'll_parent_home'");
    view = finder.findRequiredView(source, R.id.ll_my_child, "field 'll_my_child'");
    target.ll_my_child = finder.castView(view, R.id.ll_my_child, "field 'll_my_child'");
    view = finder.findRequiredView(source, R.id.ll_parent_zone, "field 'll_parent_zone'");
    target.ll_parent_zone = finder.castView(view, R.id.ll_parent_zone, "field 'll_parent_zone'");
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'll_personal'");
    target.ll_personal = finder.castView(view, R.id.ll_personal, "field 'll_personal'");
    view = finder.findRequiredView(source, R.id.sdv_home, "field 'sdv_home'");
    target.sdv_home = finder.castView(view, R.id.sdv_home, "field 'sdv_home'");
    view = finder.findRequiredView(source, R.id.sdv_my_child, "field 'sdv_my_child'");
    target.sdv_my_child = finder.castView(view, R.id.sdv_my_child, "field 'sdv_my_child'");
    view = finder.findRequiredView(source, R.id.tv_my_child, "field 'tv_my_child'");
    target.tv_my_child = finder.castView(view, R.id.tv_my_child, "field 'tv_my_child'");
    view = finder.findRequiredView(source, R.id.text_parent_child, "field 'text_parent_child'");
    target.text_parent_child = finder.castView(view, R.id.text_parent_child, "field 'text_parent_child'");
    view = finder.findRequiredView(source, R.id.sdv_zone, "field 'sdv_zone'");
    target.sdv_zone = finder.castView(view, R.id.sdv_zone, "field 'sdv_zone'");
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'");
    target.tv_zone = finder.castView(view, R.id.tv_zone, "field 'tv_zone'");
    view = finder.findRequiredView(source, R.id.sdv_personal, "field 'sdv_personal'");
    target.sdv_personal = finder.castView(view, R.id.sdv_personal, "field 'sdv_personal'");
    view = finder.findRequiredView(source, R.id.tv_personal, "field 'tv_personal'");
    target.tv_personal = finder.castView(view, R.id.tv_personal, "field 'tv_personal'");
    // The photo view is both stored and made clickable, so its description names the field and the
    // method for the error raised if it is missing.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'click'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    // The debouncing listener drops further clicks until its re-enable runs on the main thread, so
    // a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.red_parent_zone, "field 'red_parent_zone'");
    target.red_parent_zone = finder.castView(view, R.id.red_parent_zone, "field 'red_parent_zone'");
    view = finder.findRequiredView(source, R.id.sdv_change, "field 'sdv_change'");
    target.sdv_change = finder.castView(view, R.id.sdv_change, "field 'sdv_change'");
    // This row gets only a click listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_change_student, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.ll_parent_home = null;
    target.ll_my_child = null;
    target.ll_parent_zone = null;
    target.ll_personal = null;
    target.sdv_home = null;
    target.sdv_my_child = null;
    target.tv_my_child = null;
    target.text_parent_child = null;
    target.sdv_zone = null;
    target.tv_zone = null;
    target.sdv_personal = null;
    target.tv_personal = null;
    target.photo = null;
    target.tv_username = null;
    target.red_parent_zone = null;
    target.sdv_change = null;
  }
}
