/*
 * Binds the three views of the remark-editing screen (the edit field, the confirm text and the
 * character counter) onto the matching fields of a ModifyMarkActivity, and clears them again on
 * unbind.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

// Generated code from Butter Knife. Do not modify!
public class ModifyMarkActivity$$ViewBinder<T extends ModifyMarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view id is required, so a layout that lacks one fails here rather than leaving a null
   * field; the cast goes to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.et_modify = null;
    target.tv_ensure = null;
    target.tv_count = null;
  }
}
