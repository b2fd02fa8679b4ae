/*
 * Generated binding that fills RhythmMonicaFragment's two view fields from the layout by id, and
 * clears them again on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VisualBitView;

public class RhythmMonicaFragment$$ViewBinder<T extends RhythmMonicaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, so a
    // layout lacking either view stops binding here.
    view = finder.findRequiredView(source, R.id.fl_visual_bit, "field 'fl_visual_bit'");
    target.fl_visual_bit = finder.castView(view, R.id.fl_visual_bit, "field 'fl_visual_bit'");
    view = finder.findRequiredView(source, R.id.visual_bit, "field 'visual_bit'");
    target.visual_bit = finder.castView(view, R.id.visual_bit, "field 'visual_bit'");
  }

  /**
   * Nulling the fields drops references to views of a destroyed layout, so the fragment must not
   * touch them after this.
   */
  @Override public void unbind(T target) {
    target.fl_visual_bit = null;
    target.visual_bit = null;
  }
}
