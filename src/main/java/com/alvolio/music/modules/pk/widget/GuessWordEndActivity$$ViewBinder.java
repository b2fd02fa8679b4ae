/*
 * Binds the six views of GuessWordEndActivity for ButterKnife. Each view is looked up by id in the
 * source and cast to the type of its matching field; unbind sets the same six fields back to null.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordEndActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GuessWordEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the layout lacks an id, binding stops with an error naming the
    // quoted field.
    view = finder.findRequiredView(source, R.id.text_guan, "field 'text_guan'");
    target.text_guan = finder.castView(view, R.id.text_guan, "field 'text_guan'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.text_share, "field 'text_share'");
    target.text_share = finder.castView(view, R.id.text_share, "field 'text_share'");
    view = finder.findRequiredView(source, R.id.text_analysis, "field 'text_analysis'");
    target.text_analysis = finder.castView(view, R.id.text_analysis, "field 'text_analysis'");
    view = finder.findRequiredView(source, R.id.text_next, "field 'text_next'");
    target.text_next = finder.castView(view, R.id.text_next, "field 'text_next'");
    view = finder.findRequiredView(source, R.id.rl_guess_word, "field 'rl_guess_word'");
    target.rl_guess_word = finder.castView(view, R.id.rl_guess_word, "field 'rl_guess_word'");
  }

  /**
   * After unbind the fields are null, so the activity must not touch these views again until bind
   * runs.
   */
  @Override public void unbind(T target) {
    target.text_guan = null;
    target.image_back = null;
    target.text_share = null;
    target.text_analysis = null;
    target.text_next = null;
    target.rl_guess_word = null;
  }
}
