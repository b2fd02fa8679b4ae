/*
 * Attaches the activity's layout views to its fields and detaches them again. bind looks up each
 * of the 18 views by resource id in the given source, casts it to the field's type and stores it
 * on the target. unbind sets the same 18 fields back to null. bind has to run before any code on
 * the target reads those fields, and after unbind they must not be read again.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.TagFlow.TagFlowLayout;

/**
 * T may be FliterRecordActivity or any subclass, so one binder serves them all. The fields are
 * package-private, which is why a class in the same package can assign them directly.
 */
public class FliterRecordActivity$$ViewBinder<T extends FliterRecordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required: findRequiredView throws if the id is missing from source, and
     * castView throws if the view is not of the field's type. The quoted text only names the field
     * in those error messages. Views are looked up one at a time, so a failure leaves the fields
     * bound so far in place.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // parent is declared as a plain View, so unlike the other fields it is stored without a
        // cast.
        view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = view;
        view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
        view = (View) finder.findRequiredView(source, R.id.rl_end_day, "field 'rl_end_day'");
        target.rl_end_day = (RelativeLayout) finder.castView(view, R.id.rl_end_day, "field 'rl_end_day'");
        view = (View) finder.findRequiredView(source, R.id.rl_start_day, "field 'rl_start_day'");
        target.rl_start_day = (RelativeLayout) finder.castView(view, R.id.rl_start_day, "field 'rl_start_day'");
        view = (View) finder.findRequiredView(source, R.id.gv_recode_type, "field 'gv_recode_type'");
        target.gv_recode_type = (MyGridView) finder.castView(view, R.id.gv_recode_type, "field 'gv_recode_type'");
        view = (View) finder.findRequiredView(source, R.id.text_music, "field 'text_music'");
        target.text_music = (TextView) finder.castView(view, R.id.text_music, "field 'text_music'");
        view = (View) finder.findRequiredView(source, R.id.text_paint, "field 'text_paint'");
        target.text_paint = (TextView) finder.castView(view, R.id.text_paint, "field 'text_paint'");
        view = (View) finder.findRequiredView(source, R.id.text_all, "field 'text_all'");
        target.text_all = (TextView) finder.castView(view, R.id.text_all, "field 'text_all'");
        view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
        target.tv_start_time = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
        target.tv_end_time = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
        target.tv_grow_up_filter = (TextView) finder.castView(view, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
        view = (View) finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
        target.ll_1 = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll_1'");
        view = (View) finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
        target.ll_2 = (LinearLayout) finder.castView(view, R.id.ll_2, "field 'll_2'");
        view = (View) finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
        target.ll_3 = (LinearLayout) finder.castView(view, R.id.ll_3, "field 'll_3'");
        view = (View) finder.findRequiredView(source, R.id.ll_lable, "field 'll_lable'");
        target.ll_lable = (LinearLayout) finder.castView(view, R.id.ll_lable, "field 'll_lable'");
        view = (View) finder.findRequiredView(source, R.id.tf_archive_type1, "field 'tf_archive_type1'");
        target.tf_archive_type1 = (TagFlowLayout) finder.castView(view, R.id.tf_archive_type1, "field 'tf_archive_type1'");
        view = (View) finder.findRequiredView(source, R.id.tf_archive_type2, "field 'tf_archive_type2'");
        target.tf_archive_type2 = (TagFlowLayout) finder.castView(view, R.id.tf_archive_type2, "field 'tf_archive_type2'");
        view = (View) finder.findRequiredView(source, R.id.tf_archive_type3, "field 'tf_archive_type3'");
        target.tf_archive_type3 = (TagFlowLayout) finder.castView(view, R.id.tf_archive_type3, "field 'tf_archive_type3'");
    }

    /**
     * Clears every field that bind sets, so the target no longer holds on to its views.
     */
    @Override public void unbind(T target) {
        target.parent = null;
        target.al_main = null;
        target.rl_end_day = null;
        target.rl_start_day = null;
        target.gv_recode_type = null;
        target.text_music = null;
        target.text_paint = null;
        target.text_all = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_grow_up_filter = null;
        target.ll_1 = null;
        target.ll_2 = null;
        target.ll_3 = null;
        target.ll_lable = null;
        target.tf_archive_type1 = null;
        target.tf_archive_type2 = null;
        target.tf_archive_type3 = null;
    }
}
