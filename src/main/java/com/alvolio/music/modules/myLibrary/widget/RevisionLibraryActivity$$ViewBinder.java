/*
 * Binds RevisionLibraryActivity's toolbar_title TextView on bind and clears it on unbind.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class RevisionLibraryActivity$$ViewBinder<T extends RevisionLibraryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with the quoted field description if the layout has no toolbar_title
        // view.
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar_title = null;
    }
}
