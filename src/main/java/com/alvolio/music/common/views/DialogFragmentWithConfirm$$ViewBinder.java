/*
 * Connects DialogFragmentWithConfirm's four text views to the inflated layout and sends clicks on
 * its two buttons to the fragment's click method. bind looks up each view by id and casts it into
 * the target's field. For tv_left and tv_right it also attaches a debounced click listener. unbind
 * clears the fields again, so the fragment holds no views once its layout is gone.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithConfirm$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentWithConfirm> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both buttons share the target's click method, which tells them apart by view id. The
        // debounced listener drops rapid repeat taps.
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
        target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The title and message views are found the same way but get no listener. Every view here
        // is required, so a missing id fails the whole bind.
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    public void unbind(T target) {
        target.tv_left = null;
        target.tv_right = null;
        target.tv_message = null;
        target.tv_title = null;
    }
}
