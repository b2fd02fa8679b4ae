/*
 * Binds the views of GuessWordActivity's layout to its fields and clears them again. bind looks up
 * each of the thirteen views by resource id through the Finder, casts it to the field's declared
 * type and assigns it. findRequiredView throws if a view is absent, and the quoted string names
 * the field in that error. unbind sets every field that bind assigned back to null, so the
 * activity stops holding its views.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.TimeButton;

/**
 * The type parameter lets one binder serve GuessWordActivity or any subclass of it, because it
 * only touches fields declared on GuessWordActivity.
 */
public class GuessWordActivity$$ViewBinder<T extends GuessWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; the Finder decides how to search it. Each
   * lookup is independent of the others, so their order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for every lookup, and castView reports a type mismatch under the same id and
    // field description.
    view = finder.findRequiredView(source, R.id.rl_guess_word, "field 'rl_guess_word'");
    target.rl_guess_word = finder.castView(view, R.id.rl_guess_word, "field 'rl_guess_word'");
    view = finder.findRequiredView(source, R.id.fl_music, "field 'fl_music'");
    target.fl_music = finder.castView(view, R.id.fl_music, "field 'fl_music'");
    view = finder.findRequiredView(source, R.id.rl_music, "field 'rl_music'");
    target.rl_music = finder.castView(view, R.id.rl_music, "field 'rl_music'");
    view = finder.findRequiredView(source, R.id.select_answer_LL, "field 'select_answer_LL'");
    target.select_answer_LL = finder.castView(view, R.id.select_answer_LL, "field 'select_answer_LL'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.image_wrong, "field 'image_wrong'");
    target.image_wrong = finder.castView(view, R.id.image_wrong, "field 'image_wrong'");
    view = finder.findRequiredView(source, R.id.guess_image, "field 'guess_image'");
    target.guess_image = finder.castView(view, R.id.guess_image, "field 'guess_image'");
    view = finder.findRequiredView(source, R.id.iv_rotate, "field 'iv_rotate'");
    target.iv_rotate = finder.castView(view, R.id.iv_rotate, "field 'iv_rotate'");
    view = finder.findRequiredView(source, R.id.ib_replay, "field 'ib_replay'");
    target.ib_replay = finder.castView(view, R.id.ib_replay, "field 'ib_replay'");
    view = finder.findRequiredView(source, R.id.tb_time_remaining, "field 'tb_time_remaining'");
    target.tb_time_remaining = finder.castView(view, R.id.tb_time_remaining, "field 'tb_time_remaining'");
    view = finder.findRequiredView(source, R.id.text_guan, "field 'text_guan'");
    target.text_guan = finder.castView(view, R.id.text_guan, "field 'text_guan'");
    view = finder.findRequiredView(source, R.id.text_level_mark, "field 'text_level_mark'");
    target.text_level_mark = finder.castView(view, R.id.text_level_mark, "field 'text_level_mark'");
  }

  /**
   * Clears the same thirteen fields that bind sets and nothing else, so a later bind fills them
   * again.
   */
  @Override public void unbind(T target) {
    target.rl_guess_word = null;
    target.fl_music = null;
    target.rl_music = null;
    target.select_answer_LL = null;
    target.recyclerView = null;
    target.image_back = null;
    target.image_wrong = null;
    target.guess_image = null;
    target.iv_rotate = null;
    target.ib_replay = null;
    target.tb_time_remaining = null;
    target.text_guan = null;
    target.text_level_mark = null;
  }
}
