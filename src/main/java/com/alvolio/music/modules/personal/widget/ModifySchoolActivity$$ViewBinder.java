/*
 * Connects ModifySchoolActivity's search box and school list to their views. bind looks up each
 * view by id and casts it into the activity's field, and unbind nulls both fields so the activity
 * stops holding the views.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class ModifySchoolActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.ModifySchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing this id makes bind fail rather than leave a
    // null field.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.<SearchView>castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<EasyRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.search = null;
    target.recyclerView = null;
  }
}
