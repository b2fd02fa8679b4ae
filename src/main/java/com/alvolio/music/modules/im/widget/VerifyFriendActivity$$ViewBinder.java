/*
 * Binds six views from the activity's layout into its fields and releases them again. bind looks
 * up each id with findRequiredView, then casts it to the field's type with castView. The quoted
 * text names the field in the error raised when a view is missing or has the wrong type. unbind
 * clears the same six fields so the activity stops holding its views.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class VerifyFriendActivity$$ViewBinder<T extends VerifyFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup runs before its cast, so a missing id fails at lookup and a wrong type fails
        // at the cast.
        view = finder.findRequiredView(source, R.id.send_apply_message, "field 'send_apply_message'");
        target.send_apply_message = finder.castView(view, R.id.send_apply_message, "field 'send_apply_message'");

        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");

        view = finder.findRequiredView(source, R.id.text_size, "field 'text_size'");
        target.text_size = finder.castView(view, R.id.text_size, "field 'text_size'");

        view = finder.findRequiredView(source, R.id.rl_send_apply_message, "field 'rl_send_apply_message'");
        target.rl_send_apply_message = finder.castView(view, R.id.rl_send_apply_message, "field 'rl_send_apply_message'");

        view = finder.findRequiredView(source, R.id.et_apply_message, "field 'et_apply_message'");
        target.et_apply_message = finder.castView(view, R.id.et_apply_message, "field 'et_apply_message'");

    }

    @Override
    public void unbind(T target) {
        // This clears exactly the fields that bind set, and every later use of them needs bind to
        // run again.
        target.send_apply_message = null;
        target.toolbar_title = null;
        target.tv_title = null;
        target.text_size = null;
        target.rl_send_apply_message = null;
        target.et_apply_message = null;

    }
}
