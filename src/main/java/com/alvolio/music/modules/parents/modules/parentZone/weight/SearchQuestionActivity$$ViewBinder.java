/*
 * Wires the views of a SearchQuestionActivity layout into the activity's fields and clears them
 * again. bind looks up five ids in the source, fails if one is missing, casts each view to its
 * field's type and assigns it. unbind sets the same five fields to null, so the activity no longer
 * holds the views.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyListView;

public class SearchQuestionActivity$$ViewBinder<T extends SearchQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is first found and then cast. The quoted field name goes into the error, so a missing
   * view or a wrong type points at the field. The lookups are independent, so their order does not
   * matter.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_hot_search, "field 'list_hot_search'");
    target.list_hot_search = finder.castView(view, R.id.list_hot_search, "field 'list_hot_search'");
    view = finder.findRequiredView(source, R.id.list_search_his, "field 'list_search_his'");
    target.list_search_his = finder.castView(view, R.id.list_search_his, "field 'list_search_his'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Drops every view reference that bind set, so the views can be collected once the layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.list_hot_search = null;
    target.list_search_his = null;
    target.recyclerView = null;
    target.search = null;
    target.scrollView = null;
  }
}
