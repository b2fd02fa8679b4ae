/*
 * Binds DetailFragment's ten view fields to their layout ids through ButterKnife and clears them
 * again. bind looks up each id in the source, casts the view to the field's type and stores it.
 * unbind sets the same ten fields back to null, so bind must run before the fragment touches any
 * of them.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DetailFragment$$ViewBinder<T extends com.alvolio.music.modules.login.widget.DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // text names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done'");
    // castView casts to the type of the field it is assigned to, so a layout view of another class
    // fails here.
    target.tv_done = finder.castView(view, R.id.tv_done, "field 'tv_done'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'et_confirm_password'");
    target.et_confirm_password = finder.castView(view, R.id.et_confirm_password, "field 'et_confirm_password'");
    view = finder.findRequiredView(source, R.id.rg_grade_selector, "field 'rg_grade_selector'");
    target.rg_grade_selector = finder.castView(view, R.id.rg_grade_selector, "field 'rg_grade_selector'");
    view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    target.tv_pass_visiable = finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    view = finder.findRequiredView(source, R.id.tv_name_left, "field 'tv_name_left'");
    target.tv_name_left = finder.castView(view, R.id.tv_name_left, "field 'tv_name_left'");
    view = finder.findRequiredView(source, R.id.layout_grade, "field 'layout_grade'");
    target.layout_grade = finder.castView(view, R.id.layout_grade, "field 'layout_grade'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
    target.rg_sex = finder.castView(view, R.id.rg_sex, "field 'rg_sex'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
    target.ll_name = finder.castView(view, R.id.ll_name, "field 'll_name'");
  }

  @Override public void unbind(T target) {
    // Dropping these references means the fragment no longer keeps the old views reachable after
    // unbinding.
    target.tv_done = null;
    target.et_name = null;
    target.et_password = null;
    target.et_confirm_password = null;
    target.rg_grade_selector = null;
    target.tv_pass_visiable = null;
    target.tv_name_left = null;
    target.layout_grade = null;
    target.rg_sex = null;
    target.ll_name = null;
  }
}
