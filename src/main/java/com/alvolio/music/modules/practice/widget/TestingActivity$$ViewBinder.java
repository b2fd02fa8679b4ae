/*
 * Connects TestingActivity to its layout by ids. bind finds each required view in the given
 * source, casts it to the declared field type and assigns it to the target. unbind then sets every
 * one of those fields back to null so the activity no longer holds its views. The field names, ids
 * and types here must stay in step with the activity's fields and the layout XML.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.common.views.VoiceLineView;

public class TestingActivity$$ViewBinder<T extends TestingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Through ButterKnife's Finder, findRequiredView fails with an error naming the field when the
   * id is absent, and castView fails when the view is not of the expected type. A layout change
   * that drops or retypes any of these ids therefore breaks binding at run time rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup before the cast.
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    // The AppBarLayout type comes from the design support library, so the layout must use that
    // widget for this id.
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.sdv_hint_slide_right, "field 'sdv_hint_slide_right'");
    // The view is cast to Fresco's SimpleDraweeView, so the layout element must be that type or a
    // subclass.
    target.sdv_hint_slide_right = (SimpleDraweeView) finder.castView(view, R.id.sdv_hint_slide_right, "field 'sdv_hint_slide_right'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    // The view must be the custom TestingViewPager, not a plain ViewPager, or the cast fails.
    target.viewpager = (TestingViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
    target.tv_timer = (TimeTextView) finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.ll_collect = (LinearLayout) finder.castView(view, R.id.ll_collect, "field 'll_collect'");
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'");
    target.ll_finish = (LinearLayout) finder.castView(view, R.id.ll_finish, "field 'll_finish'");
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
    target.iv_finish = (ImageView) finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
    view = finder.findRequiredView(source, R.id.tv_pause, "field 'tv_pause'");
    target.tv_pause = (TextView) finder.castView(view, R.id.tv_pause, "field 'tv_pause'");
    view = finder.findRequiredView(source, R.id.practice_num, "field 'practice_num'");
    target.practice_num = (TextView) finder.castView(view, R.id.practice_num, "field 'practice_num'");
    view = finder.findRequiredView(source, R.id.iv_audio_record, "field 'iv_audio_record'");
    target.iv_audio_record = (ImageView) finder.castView(view, R.id.iv_audio_record, "field 'iv_audio_record'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = (TextView) finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    view = finder.findRequiredView(source, R.id.tv_longclick, "field 'tv_longclick'");
    target.tv_longclick = (TextView) finder.castView(view, R.id.tv_longclick, "field 'tv_longclick'");
    view = finder.findRequiredView(source, R.id.tv_finish_or_scantron, "field 'tv_finish_or_scantron'");
    target.tv_finish_or_scantron = (TextView) finder.castView(view, R.id.tv_finish_or_scantron, "field 'tv_finish_or_scantron'");
    view = finder.findRequiredView(source, R.id.iv_collect_or_remove, "field 'iv_collect_or_remove'");
    target.iv_collect_or_remove = (ImageView) finder.castView(view, R.id.iv_collect_or_remove, "field 'iv_collect_or_remove'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
    target.fl_bottom = (FrameLayout) finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.iv_start_exam, "field 'iv_start_exam'");
    // Despite the field's prefix, the view is cast to Button, so the layout must declare a Button
    // for this id.
    target.iv_start_exam = (Button) finder.castView(view, R.id.iv_start_exam, "field 'iv_start_exam'");
    view = finder.findRequiredView(source, R.id.ll_practice_ranking, "field 'll_practice_ranking'");
    target.ll_practice_ranking = (LinearLayout) finder.castView(view, R.id.ll_practice_ranking, "field 'll_practice_ranking'");
    view = finder.findRequiredView(source, R.id.ll_practice_pk, "field 'll_practice_pk'");
    target.ll_practice_pk = (LinearLayout) finder.castView(view, R.id.ll_practice_pk, "field 'll_practice_pk'");
    view = finder.findRequiredView(source, R.id.voiceLine, "field 'voiceLine'");
    target.voiceLine = (VoiceLineView) finder.castView(view, R.id.voiceLine, "field 'voiceLine'");
    view = finder.findRequiredView(source, R.id.fl_record, "field 'fl_record'");
    target.fl_record = (FrameLayout) finder.castView(view, R.id.fl_record, "field 'fl_record'");
    view = finder.findRequiredView(source, R.id.iv_animation, "field 'iv_animation'");
    target.iv_animation = (ImageView) finder.castView(view, R.id.iv_animation, "field 'iv_animation'");
    view = finder.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    // The field is typed as plain View, so no cast step is needed.
    target.v_bg = view;
  }

  /**
   * Clears the same 24 fields that bind assigns; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.sdv_hint_slide_right = null;
    target.viewpager = null;
    target.tv_timer = null;
    target.ll_collect = null;
    target.ll_finish = null;
    target.iv_finish = null;
    target.tv_pause = null;
    target.practice_num = null;
    target.iv_audio_record = null;
    target.tv_collect = null;
    target.tv_longclick = null;
    target.tv_finish_or_scantron = null;
    target.iv_collect_or_remove = null;
    target.toolbar_title = null;
    target.fl_bottom = null;
    target.ll_bottom = null;
    target.iv_start_exam = null;
    target.ll_practice_ranking = null;
    target.ll_practice_pk = null;
    target.voiceLine = null;
    target.fl_record = null;
    target.iv_animation = null;
    target.v_bg = null;
  }
}
