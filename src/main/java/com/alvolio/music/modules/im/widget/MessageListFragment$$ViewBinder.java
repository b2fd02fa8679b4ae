/*
 * Butter Knife binder for MessageListFragment: bind finds the recyclerView_message view in the
 * source and sets the target's field, and unbind clears that field again.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

// Generated code from Butter Knife. Do not modify!
public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error Butter Knife raises when no view with this id
    // exists.
    view = finder.findRequiredView(source, R.id.recyclerView_message, "field 'recyclerView_message'");
    target.recyclerView_message = finder.castView(view, R.id.recyclerView_message, "field 'recyclerView_message'");
  }

  @Override public void unbind(T target) {
    target.recyclerView_message = null;
  }
}
