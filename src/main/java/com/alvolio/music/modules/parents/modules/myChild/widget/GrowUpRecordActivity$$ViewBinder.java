/*
 * Binds the activity's two view fields, the AppBarLayout al_main and the recyclerView list,
 * looking each up by its id as a required view, so binding fails if either is missing. Unbind
 * nulls both fields so the activity stops holding the views.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class GrowUpRecordActivity$$ViewBinder<T extends GrowUpRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
  }
}
