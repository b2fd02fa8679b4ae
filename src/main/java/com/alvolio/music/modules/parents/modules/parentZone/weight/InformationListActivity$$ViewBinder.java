/*
 * Connects InformationListActivity's fl_layout container to its layout view through ButterKnife,
 * and nulls it on unbind.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class InformationListActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.InformationListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if fl_layout is absent from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_layout, "field 'fl_layout'");
    target.fl_layout = finder.castView(view, R.id.fl_layout, "field 'fl_layout'");
  }

  @Override public void unbind(T target) {
    target.fl_layout = null;
  }
}
