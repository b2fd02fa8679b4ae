/*
 * Connects LatestScoreActivity's eight view fields to its layout: bind finds each id in source,
 * casts it to the field's declared type (TextView, LinearLayout or ImageView) and assigns it, and
 * unbind nulls the same fields so the activity no longer references its views once torn down.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class LatestScoreActivity$$ViewBinder<T extends LatestScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so a layout lacking any of these eight views
    // fails here instead of leaving a null field to crash later.
    view = finder.findRequiredView(source, R.id.text_detail, "field 'text_detail'");
    target.text_detail = (TextView) finder.castView(view, R.id.text_detail, "field 'text_detail'");
    view = finder.findRequiredView(source, R.id.toolbar_title_record, "field 'toolbar_title_record'");
    target.toolbar_title_record = (TextView) finder.castView(view, R.id.toolbar_title_record, "field 'toolbar_title_record'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'text_date'");
    target.text_date = (TextView) finder.castView(view, R.id.text_date, "field 'text_date'");
    view = finder.findRequiredView(source, R.id.text_no_score, "field 'text_no_score'");
    target.text_no_score = (TextView) finder.castView(view, R.id.text_no_score, "field 'text_no_score'");
    view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
    target.text_score = (TextView) finder.castView(view, R.id.text_score, "field 'text_score'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'll_score'");
    target.ll_score = (LinearLayout) finder.castView(view, R.id.ll_score, "field 'll_score'");
    view = finder.findRequiredView(source, R.id.image_score, "field 'image_score'");
    target.image_score = (ImageView) finder.castView(view, R.id.image_score, "field 'image_score'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
    target.text_type = (TextView) finder.castView(view, R.id.text_type, "field 'text_type'");
  }

  /**
   * Clears exactly the fields set in bind; any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.text_detail = null;
    target.toolbar_title_record = null;
    target.text_date = null;
    target.text_no_score = null;
    target.text_score = null;
    target.ll_score = null;
    target.image_score = null;
    target.text_type = null;
  }
}
