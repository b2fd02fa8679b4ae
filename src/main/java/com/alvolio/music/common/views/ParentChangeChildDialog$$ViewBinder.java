/*
 * Looks up the list view and close label in a view source through the finder, casts each into the
 * dialog's matching field, and on unbind sets both fields back to null so the dialog stops holding
 * those views.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ParentChangeChildDialog$$ViewBinder<T extends ParentChangeChildDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that the finder raises when this id is missing
    // from the source.
    view = finder.findRequiredView(source, R.id.lv_pop, "field 'lv_pop'");
    target.lv_pop = finder.castView(view, R.id.lv_pop, "field 'lv_pop'");
    view = finder.findRequiredView(source, R.id.tv_close_change_child, "field 'tv_close_change_child'");
    target.tv_close_change_child = finder.castView(view, R.id.tv_close_change_child, "field 'tv_close_change_child'");
  }

  @Override public void unbind(T target) {
    target.lv_pop = null;
    target.tv_close_change_child = null;
  }
}
