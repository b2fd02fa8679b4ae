/*
 * Binds a ReviewActivity's views and clicks through ButterKnife: bind looks up each required view
 * in source, stores four text views and the start button in the target's fields, and routes taps
 * on the start button and the four rl_ rows to target.click. unbind clears those five fields
 * again, so the fields hold views only between bind and unbind.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class ReviewActivity$$ViewBinder<T extends ReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tv_category'");
    target.tv_category = finder.castView(view, R.id.tv_category, "field 'tv_category'");
    view = finder.findRequiredView(source, R.id.tv_start_review, "field 'tv_start_review' and method 'click'");
    target.tv_start_review = finder.castView(view, R.id.tv_start_review, "field 'tv_start_review'");
    // Each listener passes the tapped view itself to click, so click has to tell the five sources
    // apart by the view's id; DebouncingOnClickListener drops a tap that follows too closely on
    // one already handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_category, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_grade, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_unit, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_number, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_grade = null;
    target.tv_unit = null;
    target.tv_number = null;
    target.tv_category = null;
    target.tv_start_review = null;
  }
}
