/*
 * Binds the fragment's recyclerView and ll_empty fields to the views with the matching ids in the
 * given source, in that order, and nulls both on unbind so the fragment keeps no stale views.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // Like the list, the empty layout is required, so a layout without ll_empty fails here.
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ll_empty = null;
    }
}
