/*
 * Binds nine views of the friend profile screen to the activity's fields, looking up each one by
 * id. rl_more also gets a click listener that forwards to the activity's click method. unbind
 * nulls every bound field but does not remove the listener from rl_more.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class FriendInformationActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.FriendInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_add_friend, "field 'tv_add_friend'");
    target.tv_add_friend = finder.castView(view, R.id.tv_add_friend, "field 'tv_add_friend'");
    // The description names both the field and the click method, so a failure message points at
    // whichever needs the view.
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'click'");
    target.rl_more = finder.castView(view, R.id.rl_more, "field 'rl_more'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on the main thread, so a quick double tap on rl_more runs click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The tapped view is passed through unchanged; click switches on its id, which is
          // R.id.rl_more.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_add_friend, "field 'll_add_friend'");
    target.ll_add_friend = finder.castView(view, R.id.ll_add_friend, "field 'll_add_friend'");
    view = finder.findRequiredView(source, R.id.tv_mark_name, "field 'tv_mark_name'");
    target.tv_mark_name = finder.castView(view, R.id.tv_mark_name, "field 'tv_mark_name'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views; after this, any method of the target that uses them
    // would hit null.
    target.photo = null;
    target.iv_flag = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_add_friend = null;
    target.rl_more = null;
    target.ll_add_friend = null;
    target.tv_mark_name = null;
  }
}
