/*
 * Binds the six view fields of PaintFillColorFragment to views in its layout, and releases them
 * again. bind runs when the fragment's views are created. Each field must be bound before the
 * fragment touches it.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PaintFillColorFragment$$ViewBinder<T extends PaintFillColorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_fill, "field 'image_fill'");
    target.image_fill = finder.castView(view, R.id.image_fill, "field 'image_fill'");
    view = finder.findRequiredView(source, R.id.image_p, "field 'image_p'");
    target.image_p = finder.castView(view, R.id.image_p, "field 'image_p'");
    view = finder.findRequiredView(source, R.id.fl_fill, "field 'fl_fill'");
    target.fl_fill = finder.castView(view, R.id.fl_fill, "field 'fl_fill'");
    view = finder.findRequiredView(source, R.id.analysis_fl_fill, "field 'analysis_fl_fill'");
    target.analysis_fl_fill = finder.castView(view, R.id.analysis_fl_fill, "field 'analysis_fl_fill'");
    view = finder.findRequiredView(source, R.id.analysis_image_p, "field 'analysis_image_p'");
    target.analysis_image_p = finder.castView(view, R.id.analysis_image_p, "field 'analysis_image_p'");
    view = finder.findRequiredView(source, R.id.analysis_image_fill, "field 'analysis_image_fill'");
    target.analysis_image_fill = finder.castView(view, R.id.analysis_image_fill, "field 'analysis_image_fill'");
  }

  @Override
  public void unbind(T target) {
    target.image_fill = null;
    target.image_p = null;
    target.fl_fill = null;
    target.analysis_fl_fill = null;
    target.analysis_image_p = null;
    target.analysis_image_fill = null;
  }
}
