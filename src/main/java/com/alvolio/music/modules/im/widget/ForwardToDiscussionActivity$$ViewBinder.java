/*
 * Binds the forward screen's discussion list and root layout into the activity's fields, and nulls
 * both fields on unbind so the activity no longer holds the views.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ForwardToDiscussionActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.ForwardToDiscussionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is missing, so the inflated layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.recyclerView_forward, "field 'recyclerView_forward'");
    target.recyclerView_forward = finder.castView(view, R.id.recyclerView_forward, "field 'recyclerView_forward'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parent_view'");
    target.parent_view = finder.castView(view, R.id.parent_view, "field 'parent_view'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView_forward = null;
    target.parent_view = null;
  }
}
