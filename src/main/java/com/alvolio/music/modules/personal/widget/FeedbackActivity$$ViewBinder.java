/*
 * Binds FeedbackActivity's input field, character counter, submit button and version label by id
 * to views in the given source, casting each to its field type, and nulls all four fields on
 * unbind.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, so any layout used
    // with this class must hold all four ids.
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done'");
    target.tv_done = finder.castView(view, R.id.tv_done, "field 'tv_done'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  @Override public void unbind(T target) {
    target.et_content = null;
    target.tv_count = null;
    target.tv_done = null;
    target.tv_version = null;
  }
}
