/*
 * Looks up the recycler list and the delete-all label for QuestionMessageActivity and stores them
 * in its fields, and unbind nulls both again. No click handlers are attached here, so text_del_all
 * gets its listener only from the activity's initEvent.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class QuestionMessageActivity$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.weight.QuestionMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_del_all, "field 'text_del_all'");
    target.text_del_all = finder.castView(view, R.id.text_del_all, "field 'text_del_all'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.text_del_all = null;
  }
}
