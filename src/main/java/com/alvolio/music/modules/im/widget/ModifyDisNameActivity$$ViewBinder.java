/*
 * Binds the rename screen's views for ButterKnife. bind finds three required views by id, casts
 * them into the target's fields, and attaches a click listener on the confirm row that forwards to
 * target.click. unbind clears those three fields so the binder no longer holds the views.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class ModifyDisNameActivity$$ViewBinder<T extends ModifyDisNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'text_detail'");
    target.text_detail = finder.castView(view, R.id.text_detail, "field 'text_detail'");
    view = finder.findRequiredView(source, R.id.rl_ensure, "method 'click'");
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap on confirm
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listener set on the confirm row stays attached to
    // that view.
    target.et_modify = null;
    target.toolbar_title = null;
    target.text_detail = null;
  }
}
