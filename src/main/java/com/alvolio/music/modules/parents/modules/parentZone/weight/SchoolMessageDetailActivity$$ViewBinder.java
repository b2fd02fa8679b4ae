/*
 * Fills SchoolMessageDetailActivity's title, time, editor, web view and link fields from the
 * source view hierarchy, failing in bind if any id is missing, and nulls the same five fields in
 * unbind. Only fields are bound here, and the link's click listener is set in the activity's
 * initEvent.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class SchoolMessageDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.SchoolMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    // castView casts to the field's type, so R.id.webview must be a WebView in the layout or bind
    // fails.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.text_url, "field 'text_url'");
    target.text_url = finder.castView(view, R.id.text_url, "field 'text_url'");
  }

  @Override public void unbind(T target) {
    target.text_title = null;
    target.text_time = null;
    target.text_name = null;
    target.webview = null;
    target.text_url = null;
  }
}
