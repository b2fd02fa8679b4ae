/*
 * Wires the three views of the repository screen into the activity. bind looks up each id in the
 * source, casts the view to the field's type and stores it. A missing id makes the lookup fail
 * with the quoted field description. unbind clears the same three fields so the activity stops
 * holding the views.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class RepositoryActivity$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.RepositoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wv_repository, "field 'wv_repository'");
        target.wv_repository = finder.castView(view, R.id.wv_repository, "field 'wv_repository'");
        view = finder.findRequiredView(source, R.id.image_forward, "field 'image_forward'");
        target.image_forward = finder.castView(view, R.id.image_forward, "field 'image_forward'");
        view = finder.findRequiredView(source, R.id.reload, "field 'reload'");
        target.reload = finder.castView(view, R.id.reload, "field 'reload'");
    }

    /**
     * Nulls exactly the fields bind filled, in the same order; nothing else is released here.
     */
    @Override public void unbind(T target) {
        target.wv_repository = null;
        target.image_forward = null;
        target.reload = null;
    }
}
