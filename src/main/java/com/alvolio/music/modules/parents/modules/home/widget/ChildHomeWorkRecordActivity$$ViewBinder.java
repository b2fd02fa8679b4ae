/*
 * Binds five views of a ChildHomeWorkRecordActivity by id: kao_shi_parent goes to the field
 * parent, and rl_check_date, toolbar_title, recyclerView and tv_bound go to fields of the same
 * names. parent and rl_check_date are typed View, so they are assigned directly. The other three
 * pass through castView to their declared types. Every lookup is required and fails if its id is
 * missing, and unbind nulls all five fields.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class ChildHomeWorkRecordActivity$$ViewBinder<T extends ChildHomeWorkRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.kao_shi_parent, "field 'parent'");
        target.parent = view;
        view = finder.findRequiredView(source, R.id.rl_check_date, "field 'rl_check_date'");
        target.rl_check_date = view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound'");
        target.tv_bound = finder.castView(view, R.id.tv_bound, "field 'tv_bound'");
    }

    @Override public void unbind(T target) {
        target.parent = null;
        target.rl_check_date = null;
        target.toolbar_title = null;
        target.recyclerView = null;
        target.tv_bound = null;
    }
}
