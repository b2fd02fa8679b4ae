/*
 * Binds CheckMicrophoneFragment's visualizer_view and tv_start by id and clears them on unbind.
 * findRequiredView fails with the field name when the layout lacks an id. unbind sets both fields
 * to null so the fragment keeps no views after its layout is gone.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CheckMicrophoneFragment$$ViewBinder<T extends CheckMicrophoneFragment> implements ButterKnife.ViewBinder<T> {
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
