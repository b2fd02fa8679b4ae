/*
 * Binds ten required views of a QADetailActivity from its layout into the activity's fields, and
 * releases them again. bind must run before the activity touches any of these fields. bind looks
 * each view up by resource id through the ButterKnife finder, which rejects a missing view, then
 * casts it to the type of the target field. unbind nulls the same fields so the activity no longer
 * holds the views.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.ChatEditText;

public class QADetailActivity$$ViewBinder<T extends QADetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view in source and then casts it to the field's declared type. The
    // quoted field name is only text for error messages.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.ll_edit = finder.castView(view, R.id.ll_edit, "field 'll_edit'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
    // The field name differs from the id here: rl_emotion fills mEmotionLayout.
    view = finder.findRequiredView(source, R.id.rl_emotion, "field 'mEmotionLayout'");
    target.mEmotionLayout = finder.castView(view, R.id.rl_emotion, "field 'mEmotionLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView_face, "field 'recyclerView_face'");
    target.recyclerView_face = finder.castView(view, R.id.recyclerView_face, "field 'recyclerView_face'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.fl_face, "field 'fl_face'");
    target.fl_face = finder.castView(view, R.id.fl_face, "field 'fl_face'");
    view = finder.findRequiredView(source, R.id.ib_face, "field 'ib_face'");
    target.ib_face = finder.castView(view, R.id.ib_face, "field 'ib_face'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.ib_send, "field 'ib_send'");
    target.ib_send = finder.castView(view, R.id.ib_send, "field 'ib_send'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind filled. Any use of them after this and before a new bind sees
    // null.
    target.recyclerView = null;
    target.ll_edit = null;
    target.ll_input = null;
    target.mEmotionLayout = null;
    target.recyclerView_face = null;
    target.et_content = null;
    target.fl_face = null;
    target.ib_face = null;
    target.iv_delete = null;
    target.ib_send = null;
  }
}
