/*
 * Binds AppStart's one view: bind stores the required view app_start_view on the target, and
 * unbind clears that field.
 */
package com.alvolio.music;

import android.view.View;

import butterknife.ButterKnife;

public class AppStart$$ViewBinder<T extends AppStart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_start_view, "field 'app_start_view'");
    // The field takes the plain View, so no castView is needed.
    target.app_start_view = view;
  }

  @Override public void unbind(T target) {
    target.app_start_view = null;
  }
}
