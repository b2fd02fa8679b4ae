/*
 * Connects CommitDetailActivity's recyclerView field to the layout's recyclerView view through
 * ButterKnife on bind and nulls it on unbind.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CommitDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.CommitDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
