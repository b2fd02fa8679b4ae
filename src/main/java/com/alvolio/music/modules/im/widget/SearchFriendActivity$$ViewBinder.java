/*
 * Binds SearchFriendActivity's search box and friend list to the views with ids search and
 * recyclerView_add_friend found in the given source, and nulls both fields on unbind.
 */
package com.alvolio.music.modules.im.widget;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class SearchFriendActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.SearchFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a source without either id fails during binding. castView
   * returns the view as the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    target.recyclerView_add_friend = finder.castView(view, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.recyclerView_add_friend = null;
  }
}
