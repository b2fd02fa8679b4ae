/*
 * Copies three views from the inflated layout into the activity's matching fields by resource ID.
 * Unbind clears those fields again so the activity no longer holds the views.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class GrowUpRecordFliterResultActivity$$ViewBinder<T extends GrowUpRecordFliterResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the layout has no view with this
    // ID, so the layout must contain all three views.
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.rl_filter, "field 'rl_filter'");
    target.rl_filter = (RelativeLayout) finder.castView(view, R.id.rl_filter, "field 'rl_filter'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
    target.rl_filter = null;
  }
}
