/*
 * Binds the fragment's recyclerView field to the view with id R.id.recyclerView in the given
 * source, and nulls it again on unbind so the fragment keeps no stale view.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class SchoolMessageFragment$$ViewBinder<T extends SchoolMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
