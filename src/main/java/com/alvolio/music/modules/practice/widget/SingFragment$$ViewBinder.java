/*
 * Binds SingFragment to its layout: bind looks up the required multiple_music_content view in the
 * given source and stores it as a FlowLayout, and unbind sets that field back to null.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.FlowLayout;

public class SingFragment$$ViewBinder<T extends SingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiple_music_content, "field 'multiple_music_content'");
    target.multiple_music_content = (FlowLayout) finder.castView(view, R.id.multiple_music_content, "field 'multiple_music_content'");
  }

  @Override public void unbind(T target) {
    target.multiple_music_content = null;
  }
}
