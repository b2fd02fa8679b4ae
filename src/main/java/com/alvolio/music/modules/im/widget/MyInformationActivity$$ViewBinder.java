/*
 * Binds the five profile views (photo, flag, sex icon, name and account line) onto a
 * MyInformationActivity, and releases them on unbind.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

// Generated code from Butter Knife. Do not modify!
public class MyInformationActivity$$ViewBinder<T extends MyInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is looked up as required, so a missing view fails during binding, and each found view
   * is cast to the target field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
  }

  /**
   * Clears all five references so the activity stops holding the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.iv_flag = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_account = null;
  }
}
