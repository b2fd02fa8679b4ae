/*
 * Binds the four views of a SearchSchoolActivity to its fields and clears them again. bind looks
 * up each id with findRequiredView, which fails with the given description when the view is
 * absent, then casts it to the field's type. unbind nulls the same four fields so the target no
 * longer holds the views.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class SearchSchoolActivity$$ViewBinder<T extends SearchSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
  }

  /**
   * Must clear exactly the fields bind sets, so a field added above also needs a line here.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.search = null;
    target.recyclerView = null;
    target.rel_tool_bar = null;
  }
}
