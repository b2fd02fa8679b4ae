/*
 * Looks up the recyclerView and tv_bound views in the given source by id and casts them into the
 * matching fields of a ChildHomeWorkFragment. findRequiredView fails at bind time if either id is
 * absent from the layout. unbind sets both fields back to null.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class ChildHomeWorkFragment$$ViewBinder<T extends ChildHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound'");
        target.tv_bound = finder.castView(view, R.id.tv_bound, "field 'tv_bound'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.tv_bound = null;
    }
}
