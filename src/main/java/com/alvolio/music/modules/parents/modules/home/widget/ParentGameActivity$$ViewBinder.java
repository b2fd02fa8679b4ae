/*
 * Binds ParentGameActivity's toolbar_title to R.id.toolbar_title in bind, throwing if the layout
 * lacks it, and sets it back to null in unbind.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ParentGameActivity$$ViewBinder<T extends ParentGameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override public void unbind(T target) {
    target.toolbar_title = null;
  }
}
