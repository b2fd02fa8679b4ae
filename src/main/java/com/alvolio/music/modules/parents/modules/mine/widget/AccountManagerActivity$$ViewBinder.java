/*
 * Connects AccountManagerActivity's annotated fields to views in its layout, and detaches them
 * again. bind looks up each id on the source, casts the view into the matching field and sends
 * clicks on rl_edit to the activity's click method. unbind nulls the same four fields, so the
 * activity no longer holds its views.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class AccountManagerActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.mine.widget.AccountManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.rl_edit, "field 'rl_edit' and method 'click'");
    target.rl_edit = finder.castView(view, R.id.rl_edit, "field 'rl_edit'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.click(view);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_edit = null;
    target.rl_edit = null;
    target.toolbar_title = null;
  }
}
