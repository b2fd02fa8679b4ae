/*
 * Binds SearchMessageActivity's search box and result list to the views with ids search and
 * recyclerView in the given source, and nulls both fields on unbind.
 */
package com.alvolio.music.modules.im.widget;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class SearchMessageActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.SearchMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so binding fails if the source lacks either id. Each view is cast to
   * its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.recyclerView = null;
  }
}
