/*
 * Attaches the search box and the result list of SearchDiscussionActivity to their layout views by
 * id. unbind sets both fields to null, so the activity no longer refers to those views.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class SearchDiscussionActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.SearchDiscussionActivity> implements ButterKnife.ViewBinder<T> {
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
