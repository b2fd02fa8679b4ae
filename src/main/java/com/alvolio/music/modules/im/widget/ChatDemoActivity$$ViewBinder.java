/*
 * Finds sixteen views by resource id and stores each one in its field on the target chat activity.
 * Three clickable areas, the picture selector, the friend-setting row and the camera row, get
 * listeners that all call the activity's click method with the tapped view. The layout must
 * contain every listed id, or binding fails with the description string naming the field or
 * method. unbind later clears the same sixteen fields.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class ChatDemoActivity$$ViewBinder<T extends ChatDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.btn_more = finder.castView(view, R.id.btn_more, "field 'btn_more'");
    view = finder.findRequiredView(source, R.id.recyclerView_chat, "field 'recyclerView_chat'");
    target.recyclerView_chat = finder.castView(view, R.id.recyclerView_chat, "field 'recyclerView_chat'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.sv_more, "field 'sv_more'");
    target.sv_more = finder.castView(view, R.id.sv_more, "field 'sv_more'");
    view = finder.findRequiredView(source, R.id.ib_inputmethod, "field 'ib_inputmethod'");
    target.ib_inputmethod = finder.castView(view, R.id.ib_inputmethod, "field 'ib_inputmethod'");
    view = finder.findRequiredView(source, R.id.image_to_friend_setting, "field 'image_to_friend_setting'");
    target.image_to_friend_setting = finder.castView(view, R.id.image_to_friend_setting, "field 'image_to_friend_setting'");
    view = finder.findRequiredView(source, R.id.ib_send, "field 'ib_send'");
    target.ib_send = finder.castView(view, R.id.ib_send, "field 'ib_send'");
    view = finder.findRequiredView(source, R.id.viewpage_face, "field 'viewpage_face'");
    target.viewpage_face = finder.castView(view, R.id.viewpage_face, "field 'viewpage_face'");
    view = finder.findRequiredView(source, R.id.fl_face, "field 'fl_face'");
    target.fl_face = finder.castView(view, R.id.fl_face, "field 'fl_face'");
    view = finder.findRequiredView(source, R.id.ib_face, "field 'ib_face'");
    target.ib_face = finder.castView(view, R.id.ib_face, "field 'ib_face'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
    // The field name differs from the id: rl_emotion goes into mEmotionLayout, and the error text
    // uses the field name.
    view = finder.findRequiredView(source, R.id.rl_emotion, "field 'mEmotionLayout'");
    target.mEmotionLayout = finder.castView(view, R.id.rl_emotion, "field 'mEmotionLayout'");
    // This view both fills a field and receives a listener, so the description names both in case
    // the lookup fails.
    view = finder.findRequiredView(source, R.id.rl_selecet_pic, "field 'rl_selecet_pic' and method 'click'");
    target.rl_selecet_pic = finder.castView(view, R.id.rl_selecet_pic, "field 'rl_selecet_pic'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.content_chat_demo, "field 'content_chat_demo'");
    target.content_chat_demo = finder.castView(view, R.id.content_chat_demo, "field 'content_chat_demo'");
    // The friend-setting and camera rows only get listeners and fill no field. click must tell the
    // three sources apart by the view it receives.
    view = finder.findRequiredView(source, R.id.rl_to_friend_setting, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_camera, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Clears only the fields. The click listeners stay on the views and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.et_content = null;
    target.btn_more = null;
    target.recyclerView_chat = null;
    target.toolbar_title = null;
    target.sv_more = null;
    target.ib_inputmethod = null;
    target.image_to_friend_setting = null;
    target.ib_send = null;
    target.viewpage_face = null;
    target.fl_face = null;
    target.ib_face = null;
    target.ll_input = null;
    target.mEmotionLayout = null;
    target.rl_selecet_pic = null;
    target.recyclerView = null;
    target.content_chat_demo = null;
  }
}
