/*
 * ButterKnife binder for ExamBillActivity. bind finds the required recyclerView by id in the
 * source and casts it into the target's field. unbind sets that field back to null.
 */
package com.alvolio.music.modules.simulation.widget;

import android.view.View;

import com.alvolio.music.R;

public class ExamBillActivity$$ViewBinder<T extends com.alvolio.music.modules.simulation.widget.ExamBillActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
