/*
 * Binds the activity's recyclerView field to the required view with id recyclerView, so binding
 * fails if the layout lacks it, and sets the field back to null on unbind.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class GameRecordActivity$$ViewBinder<T extends GameRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
