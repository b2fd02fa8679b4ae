/*
 * Butter Knife view binder for ParentRecordFragment: bind looks up the required recyclerView by id
 * and casts it into the fragment's field, and unbind sets that field back to null.
 */
package com.alvolio.music.modules.parents.modules.myChild.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class ParentRecordFragment$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.myChild.fragment.ParentRecordFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, citing the given field description, if the layout lacks this id.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
