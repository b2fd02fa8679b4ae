/*
 * Binds ModifyNameActivity's title, editable field, confirm button and counter by id to views in
 * the given source, casting each to its field type, and nulls all four fields on unbind.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class ModifyNameActivity$$ViewBinder<T extends ModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // et_modify is cast to CustomeEditText, so the layout view with that id must be of that type
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.et_modify = null;
    target.tv_ensure = null;
    target.tv_count = null;
  }
}
