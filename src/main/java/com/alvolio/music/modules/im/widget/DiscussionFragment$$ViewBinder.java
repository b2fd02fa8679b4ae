/*
 * Butter Knife binding for DiscussionFragment. bind looks up the view with id
 * recyclerView_discussion in the given source and stores it in the fragment's
 * recyclerView_discussion field. unbind clears that field again.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

// Generated code from Butter Knife. Do not modify!
public class DiscussionFragment$$ViewBinder<T extends DiscussionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recyclerView_discussion, "field 'recyclerView_discussion'");
    target.recyclerView_discussion = finder.castView(view, R.id.recyclerView_discussion, "field 'recyclerView_discussion'");
  }

  @Override public void unbind(T target) {
    target.recyclerView_discussion = null;
  }
}
