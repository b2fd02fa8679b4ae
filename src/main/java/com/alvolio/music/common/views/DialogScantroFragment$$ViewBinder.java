/*
 * Connects a DialogScantroFragment to its layout: bind looks up the two recycler views and the two
 * frame views in source by id and stores them in the target's fields, and unbind sets those fields
 * back to null, so the fields can only be used between the two calls.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogScantroFragment$$ViewBinder<T extends com.alvolio.music.common.views.DialogScantroFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // lacking any of these four ids cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView_painting, "field 'recyclerView_painting'");
        target.recyclerView_painting = finder.castView(view, R.id.recyclerView_painting, "field 'recyclerView_painting'");
        view = (View) finder.findRequiredView(source, R.id.fl_music, "field 'fl_music'");
        target.fl_music = view;
        view = (View) finder.findRequiredView(source, R.id.fl_painting, "field 'fl_painting'");
        target.fl_painting = view;
    }

    public void unbind(T target) {
        target.recyclerView = null;
        target.recyclerView_painting = null;
        target.fl_music = null;
        target.fl_painting = null;
    }
}
