/*
 * Binds SplashActivity's two views: bind looks each one up by id, casts it to its field's type and
 * stores it; unbind clears both fields.
 */
package com.alvolio.music;

import android.view.View;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_bg, "field 'sp_bg'");
    // castView converts the found View to the field's declared type; the id and description go
    // into the error if the lookup or cast fails.
    target.sp_bg = finder.castView(view, R.id.sp_bg, "field 'sp_bg'");
    view = finder.findRequiredView(source, R.id.sp_jump_btn, "field 'sp_jump_btn'");
    target.sp_jump_btn = finder.castView(view, R.id.sp_jump_btn, "field 'sp_jump_btn'");
  }

  @Override public void unbind(T target) {
    target.sp_bg = null;
    target.sp_jump_btn = null;
  }
}
