/*
 * Connects AskActivity's submit button, length counter and input field to their layout views
 * through ButterKnife. bind finds and casts each required view by id, and unbind nulls all three
 * fields.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AskActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.AskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, and castView fails on a type
   * mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_ask, "field 'text_ask'");
    target.text_ask = finder.castView(view, R.id.text_ask, "field 'text_ask'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'edit_content'");
    target.edit_content = finder.castView(view, R.id.edit_content, "field 'edit_content'");
  }

  /**
   * Clears the three references; the views themselves are untouched.
   */
  @Override public void unbind(T target) {
    target.text_ask = null;
    target.tv_num = null;
    target.edit_content = null;
  }
}
