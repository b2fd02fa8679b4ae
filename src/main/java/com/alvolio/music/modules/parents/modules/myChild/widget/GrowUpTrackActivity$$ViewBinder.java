/*
 * ButterKnife view binder: bind looks up the R.id.recyclerView view in the source and stores it as
 * an EasyRecyclerView in the target's recyclerView field, and unbind clears that field.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class GrowUpTrackActivity$$ViewBinder<T extends GrowUpTrackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the layout has no view with
        // this id, and castView fails the same way if the view is not an EasyRecyclerView.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.<EasyRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
