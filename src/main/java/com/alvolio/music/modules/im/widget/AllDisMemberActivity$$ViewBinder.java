/*
 * Finds the three views this activity needs by resource id and stores each one, cast to the
 * field's type, in the matching field of the target. The finder fails when a view is absent, so
 * the layout must contain all three. unbind clears the same fields.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AllDisMemberActivity$$ViewBinder<T extends AllDisMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.recyclerView_all_member, "field 'recyclerView_all_member'");
    target.recyclerView_all_member = finder.castView(view, R.id.recyclerView_all_member, "field 'recyclerView_all_member'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  /**
   * Clears exactly the three fields that bind fills, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.recyclerView_all_member = null;
    target.toolbar_title = null;
  }
}
