/*
 * Binds ModifyPasswordActivity's account label, the two password fields and the toolbar's
 * right-hand button by id to views in the given source, casting each to its field type, and nulls
 * all four fields on unbind.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.et_password_new, "field 'et_password_new'");
    target.et_password_new = finder.castView(view, R.id.et_password_new, "field 'et_password_new'");
    view = finder.findRequiredView(source, R.id.et_password_re, "field 'et_password_re'");
    target.et_password_re = finder.castView(view, R.id.et_password_re, "field 'et_password_re'");
    // toolbar_title_right is cast to Button, so the layout view with that id must be a Button or
    // castView fails.
    view = finder.findRequiredView(source, R.id.toolbar_title_right, "field 'toolbar_title_right'");
    target.toolbar_title_right = finder.castView(view, R.id.toolbar_title_right, "field 'toolbar_title_right'");
  }

  @Override public void unbind(T target) {
    target.tv_account = null;
    target.et_password_new = null;
    target.et_password_re = null;
    target.toolbar_title_right = null;
  }
}
