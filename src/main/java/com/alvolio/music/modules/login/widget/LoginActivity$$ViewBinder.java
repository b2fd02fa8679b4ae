/*
 * Wires the login screen's nine annotated view fields to views found in the given source. bind
 * looks up each id with findRequiredView, which reports the quoted field description when the view
 * is absent, then casts the view to the field's declared type. unbind sets the same nine fields
 * back to null, so the activity no longer holds view references.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair must use the same id. The quoted string is only the description used
   * in the failure message, not a lookup key.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.tv_toregist, "field 'tv_toregist'");
    target.tv_toregist = finder.castView(view, R.id.tv_toregist, "field 'tv_toregist'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
    view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    target.tv_pass_visiable = finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'text_version'");
    target.text_version = finder.castView(view, R.id.text_version, "field 'text_version'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
  }

  /**
   * Clears exactly the fields that bind assigns, so any field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_password = null;
    target.tv_login = null;
    target.tv_toregist = null;
    target.tv_forget = null;
    target.tv_pass_visiable = null;
    target.toolbar_title = null;
    target.text_version = null;
    target.iv_logo = null;
  }
}
