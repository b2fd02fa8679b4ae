/*
 * Connects ChildWaitDoneHomeworkActivity's view fields to its layout: bind looks up each id in
 * source, casts it to the field's type and assigns it, and unbind sets the same three fields back
 * to null so the activity stops holding the views.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class ChildWaitDoneHomeworkActivity$$ViewBinder<T extends ChildWaitDoneHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain all
    // three views or binding fails at once.
    view = finder.findRequiredView(source, R.id.kao_shi_parent, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_record, "field 'toolbar_title_record'");
    target.toolbar_title_record = (TextView) finder.castView(view, R.id.toolbar_title_record, "field 'toolbar_title_record'");
  }

  @Override public void unbind(T target) {
    target.parent = null;
    target.recyclerView = null;
    target.toolbar_title_record = null;
  }
}
