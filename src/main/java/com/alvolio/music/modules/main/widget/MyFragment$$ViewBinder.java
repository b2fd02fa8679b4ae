/*
 * Binds each view field of a MyFragment to the view with the matching R.id found in the given
 * source, and clears those fields again. bind looks up every id with findRequiredView, which fails
 * with the quoted field description when the id is absent, then castView converts the view to the
 * field's declared type. unbind sets the same seventeen fields back to null so the fragment keeps
 * no views once its layout is gone. The two methods must name the same fields, or a field will be
 * left bound or never set.
 */
package com.alvolio.music.modules.main.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class MyFragment$$ViewBinder<T extends com.alvolio.music.modules.main.widget.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for each lookup, and each field is set independently of the
   * others. If one required id is missing, the failure stops the method there, and every field
   * after that point stays null. The quoted string is used only in the failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_homework, "field 'text_homework'");
    target.text_homework = finder.castView(view, R.id.text_homework, "field 'text_homework'");
    view = finder.findRequiredView(source, R.id.text_lianxi, "field 'text_lianxi'");
    target.text_lianxi = finder.castView(view, R.id.text_lianxi, "field 'text_lianxi'");
    view = finder.findRequiredView(source, R.id.text_kaoshi, "field 'text_kaoshi'");
    target.text_kaoshi = finder.castView(view, R.id.text_kaoshi, "field 'text_kaoshi'");
    view = finder.findRequiredView(source, R.id.text_shoucang, "field 'text_shoucang'");
    target.text_shoucang = finder.castView(view, R.id.text_shoucang, "field 'text_shoucang'");
    view = finder.findRequiredView(source, R.id.text_cuoti, "field 'text_cuoti'");
    target.text_cuoti = finder.castView(view, R.id.text_cuoti, "field 'text_cuoti'");
    view = finder.findRequiredView(source, R.id.text_red_homework, "field 'text_red_homework'");
    target.text_red_homework = finder.castView(view, R.id.text_red_homework, "field 'text_red_homework'");
    view = finder.findRequiredView(source, R.id.text_red_practice, "field 'text_red_practice'");
    target.text_red_practice = finder.castView(view, R.id.text_red_practice, "field 'text_red_practice'");
    view = finder.findRequiredView(source, R.id.text_red_exam, "field 'text_red_exam'");
    target.text_red_exam = finder.castView(view, R.id.text_red_exam, "field 'text_red_exam'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.rl_paiming, "field 'rl_paiming'");
    target.rl_paiming = finder.castView(view, R.id.rl_paiming, "field 'rl_paiming'");
    view = finder.findRequiredView(source, R.id.rl_cuoti, "field 'rl_cuoti'");
    target.rl_cuoti = finder.castView(view, R.id.rl_cuoti, "field 'rl_cuoti'");
    view = finder.findRequiredView(source, R.id.rl_shoucang, "field 'rl_shoucang'");
    target.rl_shoucang = finder.castView(view, R.id.rl_shoucang, "field 'rl_shoucang'");
    view = finder.findRequiredView(source, R.id.rl_kaoshi, "field 'rl_kaoshi'");
    target.rl_kaoshi = finder.castView(view, R.id.rl_kaoshi, "field 'rl_kaoshi'");
    view = finder.findRequiredView(source, R.id.rl_zuoye, "field 'rl_zuoye'");
    target.rl_zuoye = finder.castView(view, R.id.rl_zuoye, "field 'rl_zuoye'");
    view = finder.findRequiredView(source, R.id.rl_lianxi, "field 'rl_lianxi'");
    target.rl_lianxi = finder.castView(view, R.id.rl_lianxi, "field 'rl_lianxi'");
    // ll_ll is bound last; it only takes a click listener in MyFragment.initEvent.
    view = finder.findRequiredView(source, R.id.ll_ll, "field 'll_ll'");
    target.ll_ll = finder.castView(view, R.id.ll_ll, "field 'll_ll'");
  }

  /**
   * After this runs, any fragment code that reads these fields gets null. The scroll listener in
   * MyFragment checks refresh_layout for null, but most other uses there do not.
   */
  @Override public void unbind(T target) {
    target.text_homework = null;
    target.text_lianxi = null;
    target.text_kaoshi = null;
    target.text_shoucang = null;
    target.text_cuoti = null;
    target.text_red_homework = null;
    target.text_red_practice = null;
    target.text_red_exam = null;
    target.scrollView = null;
    target.refresh_layout = null;
    target.rl_paiming = null;
    target.rl_cuoti = null;
    target.rl_shoucang = null;
    target.rl_kaoshi = null;
    target.rl_zuoye = null;
    target.rl_lianxi = null;
    target.ll_ll = null;
  }
}
