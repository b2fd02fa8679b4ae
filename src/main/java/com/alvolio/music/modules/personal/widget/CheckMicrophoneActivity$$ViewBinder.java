/*
 * Connects CheckMicrophoneActivity's visualizer and start label to their views by id. bind fails
 * with the quoted field name if either is missing, and unbind clears both fields; the click
 * handler and the recording thread rely on these fields once bound.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VisualizerView;

public class CheckMicrophoneActivity$$ViewBinder<T extends CheckMicrophoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visualizer_view, "field 'visualizer_view'");
    target.visualizer_view = finder.castView(view, R.id.visualizer_view, "field 'visualizer_view'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
  }

  @Override public void unbind(T target) {
    target.visualizer_view = null;
    target.tv_start = null;
  }
}
