/*
 * Connects the five view fields of ActivityDActivity to the views in its layout through
 * ButterKnife and clears them again. bind finds each view by id in the source and casts it to the
 * field's type, and unbind sets every one of those fields back to null.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ActivityDActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.ActivityDActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView and then cast to the field's declared type. The
   * quoted field name only describes the field in the failure message if the view is missing or
   * has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.text_url, "field 'text_url'");
    target.text_url = finder.castView(view, R.id.text_url, "field 'text_url'");
  }

  /**
   * Only drops the activity's references to the views; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.text_title = null;
    target.text_time = null;
    target.text_name = null;
    target.webview = null;
    target.text_url = null;
  }
}
