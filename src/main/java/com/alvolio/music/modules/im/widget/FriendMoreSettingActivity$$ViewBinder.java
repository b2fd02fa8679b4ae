/*
 * Connects FriendMoreSettingActivity to its layout for ButterKnife: bind fills tv_grade_term and
 * routes taps on the delete and modify-mark views to click through debouncing listeners, and
 * unbind clears the field.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class FriendMoreSettingActivity$$ViewBinder<T extends FriendMoreSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the member in that error.
        view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term'");
        target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
        view = finder.findRequiredView(source, R.id.tv_delete_friend, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_modify_mark, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_grade_term = null;
    }
}
