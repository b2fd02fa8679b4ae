/*
 * Binds RegistActivity's one annotated field, toolbar_title, with a required lookup and cast, and
 * unbind sets it back to null.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override public void unbind(T target) {
    target.toolbar_title = null;
  }
}
