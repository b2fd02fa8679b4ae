/*
 * Binds CheckTrumpetFragment's tv_can and tv_cannot labels and its voicLine view. Each view is
 * looked up by id in the given source and cast to its field's type. A missing id makes
 * findRequiredView fail with the field name. unbind nulls all three fields so the fragment keeps
 * no reference to its views after its layout is gone.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VoiceLineView;

public class CheckTrumpetFragment$$ViewBinder<T extends CheckTrumpetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_can, "field 'tv_can'");
    target.tv_can = finder.castView(view, R.id.tv_can, "field 'tv_can'");
    view = finder.findRequiredView(source, R.id.tv_cannot, "field 'tv_cannot'");
    target.tv_cannot = finder.castView(view, R.id.tv_cannot, "field 'tv_cannot'");
    view = finder.findRequiredView(source, R.id.voicLine, "field 'voicLine'");
    target.voicLine = finder.castView(view, R.id.voicLine, "field 'voicLine'");
  }

  @Override public void unbind(T target) {
    target.tv_can = null;
    target.tv_cannot = null;
    target.voicLine = null;
  }
}
