/*
 * Binds the eight view fields of PInformationActivity to views looked up by id in the given
 * source, and clears them again. bind finds each view with findRequiredView and then converts it
 * to the field's type with castView. unbind nulls the same eight fields. No click listeners are
 * attached here; the activity attaches its own in initEvent.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PInformationActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.mine.widget.PInformationActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so a layout missing any of these ids fails during binding instead
    // of leaving a null field. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
    target.rl_name = finder.castView(view, R.id.rl_name, "field 'rl_name'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
    target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rl_photo'");
    target.rl_photo = finder.castView(view, R.id.rl_photo, "field 'rl_photo'");
  }

  @Override
  public void unbind(T target) {

    // Nulls exactly the fields that bind set. A field added to bind needs a matching line here.
    target.photo = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_account = null;
    target.recyclerView = null;
    target.rl_name = null;
    target.rl_sex = null;
    target.rl_photo = null;
  }
}
