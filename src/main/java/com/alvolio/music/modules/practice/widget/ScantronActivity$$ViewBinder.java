/*
 * Generated binding that sets ScantronActivity's finish button field from the layout by id and
 * nulls it on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ScantronActivity$$ViewBinder<T extends ScantronActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If tv_finish_for_result is missing, findRequiredView fails, so the activity layout must
    // contain it.
    view = finder.findRequiredView(source, R.id.tv_finish_for_result, "field 'tv_finish_for_result'");
    target.tv_finish_for_result = finder.castView(view, R.id.tv_finish_for_result, "field 'tv_finish_for_result'");
  }

  @Override public void unbind(T target) {
    target.tv_finish_for_result = null;
  }
}
