/*
 * Connects the five view fields of ResetPasswordActivity to views in its layout through
 * ButterKnife: bind looks up each view by resource id in the given source and stores it on the
 * target, and unbind clears the same fields again.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class ResetPasswordActivity$$ViewBinder<T extends com.alvolio.music.modules.login.widget.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found as a plain View and then cast to the field's type; the quoted field
   * name goes into the error ButterKnife raises when a required view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password_new, "field 'et_password_new'");
    target.et_password_new = (CustomeEditText) finder.castView(view, R.id.et_password_new, "field 'et_password_new'");
    view = finder.findRequiredView(source, R.id.et_password_re, "field 'et_password_re'");
    target.et_password_re = (CustomeEditText) finder.castView(view, R.id.et_password_re, "field 'et_password_re'");
    view = finder.findRequiredView(source, R.id.tv_unsure, "field 'tv_unsure'");
    target.tv_unsure = (TextView) finder.castView(view, R.id.tv_unsure, "field 'tv_unsure'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    target.tv_pass_visiable = (TextView) finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
  }

  /**
   * Nulls every field that bind set, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.et_password_new = null;
    target.et_password_re = null;
    target.tv_unsure = null;
    target.toolbar_title = null;
    target.tv_pass_visiable = null;
  }
}
