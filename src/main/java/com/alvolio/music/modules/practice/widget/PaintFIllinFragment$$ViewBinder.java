/*
 * Binds PaintFIllinFragment's recycler view and right-answer text by id, failing if either is
 * missing from the source, and unbind clears both fields.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PaintFIllinFragment$$ViewBinder<T extends PaintFIllinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_right = null;
  }
}
