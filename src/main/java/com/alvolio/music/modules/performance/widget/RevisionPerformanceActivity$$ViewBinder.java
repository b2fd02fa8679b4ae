/*
 * Finds the toolbar title view by id and casts it into the activity's TextView field; unbind
 * clears it. A layout without that id makes the lookup fail with the field description.
 */
package com.alvolio.music.modules.performance.widget;

import android.view.View;

import com.alvolio.music.R;

public class RevisionPerformanceActivity$$ViewBinder<T extends com.alvolio.music.modules.performance.widget.RevisionPerformanceActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override public void unbind(T target) {
    target.toolbar_title = null;
  }
}
