/*
 * ButterKnife view binder for AcademicRecordsDetailActivity. bind looks up four required views by
 * resource id in the source and casts each one into the matching target field. unbind clears the
 * same four fields. Each lookup passes the field name, which goes into the error raised when a
 * required view is missing or has the wrong type.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class AcademicRecordsDetailActivity$$ViewBinder<T extends AcademicRecordsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_acade_record_seme, "field 'tv_acade_record_seme'");
    target.tv_acade_record_seme = (TextView) finder.castView(view, R.id.tv_acade_record_seme, "field 'tv_acade_record_seme'");
    view = (View) finder.findRequiredView(source, R.id.tv_acade_record_total, "field 'tv_acade_record_total'");
    target.tv_acade_record_total = (TextView) finder.castView(view, R.id.tv_acade_record_total, "field 'tv_acade_record_total'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views. The fields listed
   * here must match those assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
    target.tv_acade_record_seme = null;
    target.tv_acade_record_total = null;
  }
}
