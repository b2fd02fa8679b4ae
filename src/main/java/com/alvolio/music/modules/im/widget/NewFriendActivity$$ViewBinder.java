/*
 * Connects the four view fields of NewFriendActivity to their layout views and releases them
 * again. bind finds each view by its id in source and casts it to the type of its field. unbind
 * sets the same four fields to null, so the activity no longer holds those views.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class NewFriendActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.NewFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is the description that ButterKnife puts in its error when a view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    target.recyclerView_add_friend = finder.castView(view, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.iv_show_dialog, "field 'iv_show_dialog'");
    target.iv_show_dialog = finder.castView(view, R.id.iv_show_dialog, "field 'iv_show_dialog'");
    view = finder.findRequiredView(source, R.id.sdv_add_friend, "field 'sdv_add_friend'");
    target.sdv_add_friend = finder.castView(view, R.id.sdv_add_friend, "field 'sdv_add_friend'");
  }

  @Override public void unbind(T target) {
    target.recyclerView_add_friend = null;
    target.search = null;
    target.iv_show_dialog = null;
    target.sdv_add_friend = null;
  }
}
