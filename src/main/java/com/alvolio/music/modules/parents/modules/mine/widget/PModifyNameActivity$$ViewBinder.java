/*
 * Binds the edit field and the counter label of PModifyNameActivity by id, and sends clicks on
 * tv_ensure to the activity's click method. The ensure button is not kept in a field, so unbind
 * clears only the two fields.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PModifyNameActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.mine.widget.PModifyNameActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'click'");
    // A debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {

    target.et_modify = null;
    target.tv_count = null;
  }
}
