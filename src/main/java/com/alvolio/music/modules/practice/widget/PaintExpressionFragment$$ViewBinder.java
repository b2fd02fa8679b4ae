/*
 * Binds the six views that PaintExpressionFragment uses and releases them again. bind looks each
 * id up in the source through the Finder, which requires the view to be present, then casts it to
 * the type of the matching field. unbind sets the same six fields back to null. The fragment can
 * only use these fields between a bind call and the next unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PaintExpressionFragment$$ViewBinder<T extends PaintExpressionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted field name goes into the error raised
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ll_sing_answer, "field 'll_sing_answer'");
    target.ll_sing_answer = finder.castView(view, R.id.ll_sing_answer, "field 'll_sing_answer'");
    view = finder.findRequiredView(source, R.id.fl_paint_expression, "field 'fl_paint_expression'");
    target.fl_paint_expression = finder.castView(view, R.id.fl_paint_expression, "field 'fl_paint_expression'");
    view = finder.findRequiredView(source, R.id.image_paint_expression, "field 'image_paint_expression'");
    target.image_paint_expression = finder.castView(view, R.id.image_paint_expression, "field 'image_paint_expression'");
    view = finder.findRequiredView(source, R.id.image_teacher_paint_expression, "field 'image_teacher_paint_expression'");
    target.image_teacher_paint_expression = finder.castView(view, R.id.image_teacher_paint_expression, "field 'image_teacher_paint_expression'");
    view = finder.findRequiredView(source, R.id.tv_pingyu, "field 'tv_pingyu'");
    target.tv_pingyu = finder.castView(view, R.id.tv_pingyu, "field 'tv_pingyu'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = finder.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the fragment holds no view references after unbind.
    target.ll_sing_answer = null;
    target.fl_paint_expression = null;
    target.image_paint_expression = null;
    target.image_teacher_paint_expression = null;
    target.tv_pingyu = null;
    target.tv_evaluate = null;
  }
}
