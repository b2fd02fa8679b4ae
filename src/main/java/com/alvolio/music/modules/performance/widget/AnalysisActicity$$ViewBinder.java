/*
 * Connects each view field of AnalysisActicity to its view in the layout. bind looks up every id
 * through the supplied finder and stores the view in the matching field, and unbind sets the same
 * 17 fields back to null. The finder and source decide where the lookup happens, so the same code
 * serves whatever root the caller passes.
 */
package com.alvolio.music.modules.performance.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AnalysisActicity$$ViewBinder<T extends AnalysisActicity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps finds the view by id, then casts it to the declared type of the target
   * field. A missing id fails with the quoted field description, and castView gets the same id and
   * description for its own error. A layout change that drops or retypes any of these ids
   * therefore stops binding of the whole activity rather than leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.ll_footer, "field 'll_footer'");
    target.ll_footer = finder.castView(view, R.id.ll_footer, "field 'll_footer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_painting, "field 'recyclerView_painting'");
    target.recyclerView_painting = finder.castView(view, R.id.recyclerView_painting, "field 'recyclerView_painting'");
    view = finder.findRequiredView(source, R.id.sdv_analysis_music, "field 'sdv_analysis_music'");
    target.sdv_analysis_music = finder.castView(view, R.id.sdv_analysis_music, "field 'sdv_analysis_music'");
    view = finder.findRequiredView(source, R.id.sdv_analysis_painting, "field 'sdv_analysis_painting'");
    target.sdv_analysis_painting = finder.castView(view, R.id.sdv_analysis_painting, "field 'sdv_analysis_painting'");
    view = finder.findRequiredView(source, R.id.v_divide, "field 'v_divide'");
    // v_divide is declared as a plain View, so the found view is stored without a cast.
    target.v_divide = view;
    view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
    target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
    view = finder.findRequiredView(source, R.id.tv_time_used, "field 'tv_time_used'");
    target.tv_time_used = finder.castView(view, R.id.tv_time_used, "field 'tv_time_used'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = finder.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'll_evaluate'");
    target.ll_evaluate = finder.castView(view, R.id.ll_evaluate, "field 'll_evaluate'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
    target.text_type = finder.castView(view, R.id.text_type, "field 'text_type'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.image_forward, "field 'image_forward'");
    target.image_forward = finder.castView(view, R.id.image_forward, "field 'image_forward'");
    view = finder.findRequiredView(source, R.id.msv_analysis, "field 'msv_analysis'");
    target.msv_analysis = finder.castView(view, R.id.msv_analysis, "field 'msv_analysis'");
  }

  /**
   * Clears all 17 references, in the same order as bind, so the target no longer holds views from
   * the old layout; any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.ll_footer = null;
    target.recyclerView = null;
    target.recyclerView_painting = null;
    target.sdv_analysis_music = null;
    target.sdv_analysis_painting = null;
    target.v_divide = null;
    target.dp_progress = null;
    target.tv_time_used = null;
    target.tv_score = null;
    target.tv_evaluate = null;
    target.ll_evaluate = null;
    target.text_type = null;
    target.tv_error = null;
    target.tv_all = null;
    target.image_forward = null;
    target.msv_analysis = null;
  }
}
