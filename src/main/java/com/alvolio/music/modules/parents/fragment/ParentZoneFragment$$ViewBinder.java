package com.alvolio.music.modules.parents.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * Binds the five annotated views. adBanner is not among them because it is taken from the list
 * header.
 */
public class ParentZoneFragment$$ViewBinder<T extends ParentZoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_titlt, "field 'fl_titlt'");
    target.fl_titlt = finder.castView(view, R.id.fl_titlt, "field 'fl_titlt'");
    view = finder.findRequiredView(source, R.id.fl_message, "field 'fl_message'");
    target.fl_message = finder.castView(view, R.id.fl_message, "field 'fl_message'");
    view = finder.findRequiredView(source, R.id.iv_pzone_edit, "field 'iv_pzone_edit'");
    target.iv_pzone_edit = finder.castView(view, R.id.iv_pzone_edit, "field 'iv_pzone_edit'");
    view = finder.findRequiredView(source, R.id.tv_red_msg, "field 'tv_red_msg'");
    target.tv_red_msg = finder.castView(view, R.id.tv_red_msg, "field 'tv_red_msg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment release its views after unbind.
    target.recyclerView = null;
    target.fl_titlt = null;
    target.fl_message = null;
    target.iv_pzone_edit = null;
    target.tv_red_msg = null;
  }
}
