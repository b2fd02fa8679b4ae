/*
 * Connects ParentMyChildFragment's annotated view fields and its onClick handler to the views of
 * an inflated layout, using ButterKnife's Finder. bind looks up each id in source, casts it to the
 * field's declared type and stores it on the target. For ten ids it also attaches a debouncing
 * click listener, and every one of those listeners forwards to the single target.onClick. unbind
 * later sets back to null every field that bind assigned. bind needs the layout to exist in
 * source; until it has run, the target's view fields are null.
 */
package com.alvolio.music.modules.parents.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

/**
 * Typed as T extends ParentMyChildFragment, so the same binder also accepts subclasses of the
 * fragment. It writes the fragment's package-private fields directly, which only works because it
 * sits in the same package.
 */
public class ParentMyChildFragment$$ViewBinder<T extends ParentMyChildFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched for each id, and target receives the results. A missing
   * id makes findRequiredView fail with the quoted description, and a view of the wrong class
   * makes castView fail the same way. The layout must therefore contain every id below with a
   * matching type. The single local view is reused for each lookup, so each listener is attached
   * before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair below follows this pattern. The third argument is only text for the failure
    // message; it names the field, and the method where one is needed, that wanted the view.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.lin_has_child, "field 'lin_has_child'");
    target.lin_has_child = (NestedScrollView) finder.castView(view, R.id.lin_has_child, "field 'lin_has_child'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (CircleImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.tv_child_name, "field 'tv_child_name'");
    target.tv_child_name = (TextView) finder.castView(view, R.id.tv_child_name, "field 'tv_child_name'");
    view = finder.findRequiredView(source, R.id.tv_child_music_teacher, "field 'tv_child_music_teacher'");
    target.tv_child_music_teacher = (TextView) finder.castView(view, R.id.tv_child_music_teacher, "field 'tv_child_music_teacher'");
    view = finder.findRequiredView(source, R.id.tv_child_art_teacher, "field 'tv_child_art_teacher'");
    target.tv_child_art_teacher = (TextView) finder.castView(view, R.id.tv_child_art_teacher, "field 'tv_child_art_teacher'");
    // The layout id tv_child_account fills the field tv_child_grade, matching the @Bind on that
    // field. The message names the field, so a failure here reports 'tv_child_grade' although the
    // id that is absent is tv_child_account.
    view = finder.findRequiredView(source, R.id.tv_child_account, "field 'tv_child_grade'");
    target.tv_child_grade = (TextView) finder.castView(view, R.id.tv_child_account, "field 'tv_child_grade'");
    view = finder.findRequiredView(source, R.id.tv_change_or_bind_child, "field 'tv_change_or_bind_child'");
    target.tv_change_or_bind_child = (TextView) finder.castView(view, R.id.tv_change_or_bind_child, "field 'tv_change_or_bind_child'");
    view = finder.findRequiredView(source, R.id.tv_child_music_mark_nomral, "field 'tv_child_music_mark_nomral'");
    target.tv_child_music_mark_nomral = (TextView) finder.castView(view, R.id.tv_child_music_mark_nomral, "field 'tv_child_music_mark_nomral'");
    view = finder.findRequiredView(source, R.id.tv_child_music_mark_good, "field 'tv_child_music_mark_good'");
    target.tv_child_music_mark_good = (TextView) finder.castView(view, R.id.tv_child_music_mark_good, "field 'tv_child_music_mark_good'");
    view = finder.findRequiredView(source, R.id.tv_child_music_mark_vgood, "field 'tv_child_music_mark_vgood'");
    target.tv_child_music_mark_vgood = (TextView) finder.castView(view, R.id.tv_child_music_mark_vgood, "field 'tv_child_music_mark_vgood'");
    view = finder.findRequiredView(source, R.id.view_child_music_mark, "field 'view_child_music_mark'");
    // Fields declared as plain View need no cast, so the found view is assigned as it is; any view
    // class in the layout fits them.
    target.view_child_music_mark = view;
    view = finder.findRequiredView(source, R.id.tv_child_art_mark_nomral, "field 'tv_child_art_mark_nomral'");
    target.tv_child_art_mark_nomral = (TextView) finder.castView(view, R.id.tv_child_art_mark_nomral, "field 'tv_child_art_mark_nomral'");
    view = finder.findRequiredView(source, R.id.tv_child_art_mark_good, "field 'tv_child_art_mark_good'");
    target.tv_child_art_mark_good = (TextView) finder.castView(view, R.id.tv_child_art_mark_good, "field 'tv_child_art_mark_good'");
    view = finder.findRequiredView(source, R.id.tv_last_exam_score, "field 'tv_last_exam_score'");
    target.tv_last_exam_score = (TextView) finder.castView(view, R.id.tv_last_exam_score, "field 'tv_last_exam_score'");
    view = finder.findRequiredView(source, R.id.tv_need_finish_work, "field 'tv_need_finish_work'");
    target.tv_need_finish_work = (TextView) finder.castView(view, R.id.tv_need_finish_work, "field 'tv_need_finish_work'");
    view = finder.findRequiredView(source, R.id.v_child_has_homework_reddot, "field 'v_child_has_homework_reddot'");
    target.v_child_has_homework_reddot = view;
    view = finder.findRequiredView(source, R.id.v_change_child_reddot, "field 'v_change_child_reddot'");
    target.v_change_child_reddot = view;
    view = finder.findRequiredView(source, R.id.v_child_has_exam_reddot, "field 'v_child_has_exam_reddot'");
    target.v_child_has_exam_reddot = view;
    view = finder.findRequiredView(source, R.id.tv_child_art_mark_vgood, "field 'tv_child_art_mark_vgood'");
    target.tv_child_art_mark_vgood = (TextView) finder.castView(view, R.id.tv_child_art_mark_vgood, "field 'tv_child_art_mark_vgood'");
    view = finder.findRequiredView(source, R.id.view_child_art_mark, "field 'view_child_art_mark'");
    target.view_child_art_mark = view;
    // This id is needed both for a field and for onClick, hence the combined description. The cast
    // result goes to the field, while the uncast local view, which is the same object, receives
    // the listener.
    view = finder.findRequiredView(source, R.id.rl_change_child, "field 'rl_change_child' and method 'onClick'");
    target.rl_change_child = (RelativeLayout) finder.castView(view, R.id.rl_change_child, "field 'rl_change_child'");
    // Each listener in this method forwards to the one target.onClick, which tells the views apart
    // by their id. DebouncingOnClickListener filters rapid repeat taps before doClick runs. The
    // anonymous class captures target, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parent_child_no_music_level, "field 'll_parent_child_no_music_level'");
    target.ll_parent_child_no_music_level = (LinearLayout) finder.castView(view, R.id.ll_parent_child_no_music_level, "field 'll_parent_child_no_music_level'");
    view = finder.findRequiredView(source, R.id.ll_parent_child_has_music_level, "field 'll_parent_child_has_music_level'");
    target.ll_parent_child_has_music_level = (LinearLayout) finder.castView(view, R.id.ll_parent_child_has_music_level, "field 'll_parent_child_has_music_level'");
    view = finder.findRequiredView(source, R.id.v_parent_child_music_line, "field 'v_parent_child_music_line'");
    target.v_parent_child_music_line = view;
    view = finder.findRequiredView(source, R.id.ll_parent_child_no_art_level, "field 'll_parent_child_no_art_level'");
    target.ll_parent_child_no_art_level = (LinearLayout) finder.castView(view, R.id.ll_parent_child_no_art_level, "field 'll_parent_child_no_art_level'");
    view = finder.findRequiredView(source, R.id.ll_parent_child_has_art_level, "field 'll_parent_child_has_art_level'");
    target.ll_parent_child_has_art_level = (LinearLayout) finder.castView(view, R.id.ll_parent_child_has_art_level, "field 'll_parent_child_has_art_level'");
    view = finder.findRequiredView(source, R.id.v_parent_child_art_line, "field 'v_parent_child_art_line'");
    target.v_parent_child_art_line = view;
    view = finder.findRequiredView(source, R.id.iv_parent_chlid_level_tip, "field 'iv_parent_chlid_level_tip' and method 'onClick'");
    target.iv_parent_chlid_level_tip = (ImageView) finder.castView(view, R.id.iv_parent_chlid_level_tip, "field 'iv_parent_chlid_level_tip'");
    // Same pattern as rl_change_child: the level tip icon is kept in a field and also routes its
    // taps to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_grade_info, "field 'll_grade_info'");
    target.ll_grade_info = (LinearLayout) finder.castView(view, R.id.ll_grade_info, "field 'll_grade_info'");
    view = finder.findRequiredView(source, R.id.rel_have_version_tip, "field 'rel_have_version_tip'");
    target.rel_have_version_tip = (RelativeLayout) finder.castView(view, R.id.rel_have_version_tip, "field 'rel_have_version_tip'");
    view = finder.findRequiredView(source, R.id.tv_popup_content, "field 'tv_popup_content'");
    target.tv_popup_content = (TextView) finder.castView(view, R.id.tv_popup_content, "field 'tv_popup_content'");
    view = finder.findRequiredView(source, R.id.iv_colse_home_tip, "field 'iv_colse_home_tip'");
    target.iv_colse_home_tip = (ImageView) finder.castView(view, R.id.iv_colse_home_tip, "field 'iv_colse_home_tip'");
    // From here on the ids serve only onClick, so nothing is stored on the target and unbind has
    // nothing to clear for them. They are still required, so taking one of them out of the layout
    // makes bind fail.
    view = finder.findRequiredView(source, R.id.lin_child_exam, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_child_review, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_child_homework, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_child_chuangguan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_child_xueye, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_child_growp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parent_child_homework, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parent_child_exam, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same 33 fields that bind assigned, in the same order. The click listeners set in
   * bind are left attached to their views.
   */
  @Override public void unbind(T target) {
    target.refresh_layout = null;
    target.lin_has_child = null;
    target.photo = null;
    target.tv_child_name = null;
    target.tv_child_music_teacher = null;
    target.tv_child_art_teacher = null;
    target.tv_child_grade = null;
    target.tv_change_or_bind_child = null;
    target.tv_child_music_mark_nomral = null;
    target.tv_child_music_mark_good = null;
    target.tv_child_music_mark_vgood = null;
    target.view_child_music_mark = null;
    target.tv_child_art_mark_nomral = null;
    target.tv_child_art_mark_good = null;
    target.tv_last_exam_score = null;
    target.tv_need_finish_work = null;
    target.v_child_has_homework_reddot = null;
    target.v_change_child_reddot = null;
    target.v_child_has_exam_reddot = null;
    target.tv_child_art_mark_vgood = null;
    target.view_child_art_mark = null;
    target.rl_change_child = null;
    target.ll_parent_child_no_music_level = null;
    target.ll_parent_child_has_music_level = null;
    target.v_parent_child_music_line = null;
    target.ll_parent_child_no_art_level = null;
    target.ll_parent_child_has_art_level = null;
    target.v_parent_child_art_line = null;
    target.iv_parent_chlid_level_tip = null;
    target.ll_grade_info = null;
    target.rel_have_version_tip = null;
    target.tv_popup_content = null;
    target.iv_colse_home_tip = null;
  }
}
