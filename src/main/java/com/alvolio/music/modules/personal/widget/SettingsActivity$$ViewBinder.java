/*
 * Binds SettingsActivity's view fields to the views with matching ids in source, and later clears
 * them. bind looks up each required view through the finder, casts it to the field's type and
 * assigns it to the target. Only the account-manager row also gets a click listener, which
 * forwards to the activity's click method. unbind nulls every field that bind set, so the activity
 * keeps no view references after it.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class SettingsActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view local is reused for each lookup. Each quoted text names the field in the
    // exception ButterKnife throws when a required view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout'");
    target.tv_logout = finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
    view = finder.findRequiredView(source, R.id.rl_mod_password, "field 'rl_mod_password'");
    target.rl_mod_password = finder.castView(view, R.id.rl_mod_password, "field 'rl_mod_password'");
    view = finder.findRequiredView(source, R.id.rl_check, "field 'rl_check'");
    target.rl_check = finder.castView(view, R.id.rl_check, "field 'rl_check'");
    view = finder.findRequiredView(source, R.id.tb_vibration, "field 'tb_vibration'");
    target.tb_vibration = finder.castView(view, R.id.tb_vibration, "field 'tb_vibration'");
    view = finder.findRequiredView(source, R.id.tb_ring, "field 'tb_ring'");
    target.tb_ring = finder.castView(view, R.id.tb_ring, "field 'tb_ring'");
    view = finder.findRequiredView(source, R.id.tb_homework, "field 'tb_homework'");
    target.tb_homework = finder.castView(view, R.id.tb_homework, "field 'tb_homework'");
    view = finder.findRequiredView(source, R.id.tb_exam, "field 'tb_exam'");
    target.tb_exam = finder.castView(view, R.id.tb_exam, "field 'tb_exam'");
    view = finder.findRequiredView(source, R.id.tb_commit, "field 'tb_commit'");
    target.tb_commit = finder.castView(view, R.id.tb_commit, "field 'tb_commit'");
    view = finder.findRequiredView(source, R.id.rl_clear, "field 'rl_clear'");
    target.rl_clear = finder.castView(view, R.id.rl_clear, "field 'rl_clear'");
    // This description also names the click method, because this view is bound both to a field and
    // to a listener.
    view = finder.findRequiredView(source, R.id.rl_account_manager, "field 'rl_account_manager' and method 'click'");
    target.rl_account_manager = finder.castView(view, R.id.rl_account_manager, "field 'rl_account_manager'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset
    // after the first one, then passes the clicked view on to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These are the same ten fields assigned in bind. A field added to bind must also be nulled
    // here.
    target.tv_logout = null;
    target.rl_mod_password = null;
    target.rl_check = null;
    target.tb_vibration = null;
    target.tb_ring = null;
    target.tb_homework = null;
    target.tb_exam = null;
    target.tb_commit = null;
    target.rl_clear = null;
    target.rl_account_manager = null;
  }
}
