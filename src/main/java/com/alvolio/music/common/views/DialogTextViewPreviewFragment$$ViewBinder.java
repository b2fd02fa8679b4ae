/*
 * Binds DialogTextViewPreviewFragment's required tv_preview view from the layout in bind and
 * clears that field in unbind, with no click handling.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogTextViewPreviewFragment$$ViewBinder<T extends com.alvolio.music.common.views.DialogTextViewPreviewFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_preview, "field 'tv_preview'");
        target.tv_preview = finder.castView(view, R.id.tv_preview, "field 'tv_preview'");
    }

    public void unbind(T target) {
        target.tv_preview = null;
    }
}
