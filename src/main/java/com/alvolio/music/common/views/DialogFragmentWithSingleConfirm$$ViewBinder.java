/*
 * ButterKnife binder that looks up tv_hint, tv_confirm and tv_message in the source and assigns
 * them to the target's fields; unbind sets them back to null.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogFragmentWithSingleConfirm$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentWithSingleConfirm> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when an id is missing, so the layout
        // must contain all three.
        view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
        target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    }

    /**
     * Clearing the references lets the old views be collected once the dialog's view is gone.
     */
    public void unbind(T target) {
        target.tv_hint = null;
        target.tv_confirm = null;
        target.tv_message = null;
    }
}
