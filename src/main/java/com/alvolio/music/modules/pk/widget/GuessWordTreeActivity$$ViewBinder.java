/*
 * Connects GuessWordTreeActivity to its layout. bind looks up the two ListViews and the back
 * ImageView by resource id as required views and casts each one to its field's type. unbind nulls
 * the same three fields, so the activity keeps no view references afterwards.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordTreeActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GuessWordTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview_guess_tree, "field 'listview_guess_tree'");
    target.listview_guess_tree = (ListView) finder.castView(view, R.id.listview_guess_tree, "field 'listview_guess_tree'");
    view = (View) finder.findRequiredView(source, R.id.lv_background, "field 'lv_background'");
    target.lv_background = (ListView) finder.castView(view, R.id.lv_background, "field 'lv_background'");
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
  }

  @Override
  public void unbind(T target) {
    target.listview_guess_tree = null;
    target.lv_background = null;
    target.image_back = null;
  }
}
