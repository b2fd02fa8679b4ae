/*
 * Binds VipActivity's recyclerView field through ButterKnife: bind looks up the view with id
 * recyclerView as a required view and casts it to EasyRecyclerView, and unbind clears the field
 * again.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class VipActivity$$ViewBinder<T extends com.alvolio.music.modules.VIP.widgets.VipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
