/*
 * Binds the single start button of GuessWordGuideActivity by id for ButterKnife, failing if the
 * layout lacks it, and clears the field on unbind.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordGuideActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GuessWordGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_start, "field 'text_start'");
    target.text_start = finder.castView(view, R.id.text_start, "field 'text_start'");
  }

  @Override public void unbind(T target) {
    target.text_start = null;
  }
}
