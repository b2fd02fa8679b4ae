/*
 * Copies three views from the inflated layout into the activity's bound fields and clears those
 * fields on unbind. For each field, bind looks the view up by id through the finder, which fails
 * with the given description if the view is missing, and then casts it to the field's declared
 * type.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class GrowUpRecordNewActivity$$ViewBinder<T extends GrowUpRecordNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.rl_filter, "field 'rl_filter'");
        target.rl_filter = (RelativeLayout) finder.castView(view, R.id.rl_filter, "field 'rl_filter'");
    }

    /**
     * Nulls the same three fields that bind set, so the activity stops holding its views once
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.recyclerView = null;
        target.rl_filter = null;
    }
}
