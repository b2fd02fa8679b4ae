/*
 * Connects the four view fields of YzmFragment to its layout through ButterKnife: bind finds each
 * view by resource id in the source and casts it to the field's type, failing with the quoted
 * field name if a view is missing, and unbind sets the same four fields back to null.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.TimeButton;

public class YzmFragment$$ViewBinder<T extends com.alvolio.music.modules.login.widget.YzmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.btn_getyzm, "field 'btn_getyzm'");
    // btn_getyzm is cast to TimeButton, so the layout view with this id must be of that type or
    // binding fails.
    target.btn_getyzm = (TimeButton) finder.castView(view, R.id.btn_getyzm, "field 'btn_getyzm'");
    view = finder.findRequiredView(source, R.id.et_tel_number, "field 'et_tel_number'");
    target.et_tel_number = (CustomeEditText) finder.castView(view, R.id.et_tel_number, "field 'et_tel_number'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'et_yzm'");
    target.et_yzm = (EditText) finder.castView(view, R.id.et_yzm, "field 'et_yzm'");
  }

  @Override public void unbind(T target) {
    target.tv_next = null;
    target.btn_getyzm = null;
    target.et_tel_number = null;
    target.et_yzm = null;
  }
}
