/*
 * Binds the three views of ChooseSongPianoKeyActivity for ButterKnife. Each id is looked up in the
 * source, required to exist, and cast to its field's type; unbind clears the fields again.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ChooseSongPianoKeyActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = finder.findRequiredView(source, R.id.listview_song, "field 'listview_song'");
    target.listview_song = finder.castView(view, R.id.listview_song, "field 'listview_song'");
    view = finder.findRequiredView(source, R.id.text_no_song, "field 'text_no_song'");
    target.text_no_song = finder.castView(view, R.id.text_no_song, "field 'text_no_song'");
  }

  @Override public void unbind(T target) {
    target.iv_click = null;
    target.listview_song = null;
    target.text_no_song = null;
  }
}
