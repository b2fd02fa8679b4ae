/*
 * ButterKnife binder that looks up ExamActivity's recyclerView and toolbar_title by id in the
 * given source and assigns them to the target's fields. findRequiredView fails when either id is
 * absent from the layout, and unbind nulls both fields again.
 */
package com.alvolio.music.modules.simulation.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ExamActivity$$ViewBinder<T extends ExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar_title = null;
  }
}
