/*
 * Connects AboutActivity's version label and share button to their views by id. bind fails with
 * the quoted field name if either view is missing from the layout, and unbind clears both fields
 * so the activity no longer holds them.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'share_btn'");
    target.share_btn = finder.castView(view, R.id.share_btn, "field 'share_btn'");
  }

  @Override public void unbind(T target) {
    target.tv_version = null;
    target.share_btn = null;
  }
}
