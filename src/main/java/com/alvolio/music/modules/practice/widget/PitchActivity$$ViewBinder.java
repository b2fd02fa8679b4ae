/*
 * Fills five view fields of PitchActivity from its layout by id and clears them all in unbind.
 * Each lookup is required, so a missing id makes bind fail with a message naming the field.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PitchActivity$$ViewBinder<T extends PitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field mTextSwitcher is bound to the view with id tv_music_duration, and castView is
    // given no type, so the result is cast to whatever type that field declares.
    view = finder.findRequiredView(source, R.id.tv_music_duration, "field 'mTextSwitcher'");
    target.mTextSwitcher = finder.castView(view, R.id.tv_music_duration, "field 'mTextSwitcher'");
    view = finder.findRequiredView(source, R.id.sb_proess, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.sb_proess, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.pv_view, "field 'mPitchView'");
    target.mPitchView = finder.castView(view, R.id.pv_view, "field 'mPitchView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_music_state, "field 'iv_music_state'");
    target.iv_music_state = finder.castView(view, R.id.iv_music_state, "field 'iv_music_state'");
  }

  @Override
  public void unbind(T target) {
    target.mTextSwitcher = null;
    target.mSeekBar = null;
    target.mPitchView = null;
    target.iv_back = null;
    target.iv_music_state = null;
  }
}
