/*
 * Binds and releases the seven view fields of ParentHomeFragment. bind looks up each id in source,
 * casts the view to the field's type and assigns it. unbind sets the same seven fields back to
 * null, so the fragment keeps no views after its layout is gone. The quoted field names appear
 * only in error messages.
 */
package com.alvolio.music.modules.parents.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.common.views.banner.XBanner;

public class ParentHomeFragment$$ViewBinder<T extends com.alvolio.music.modules.parents.fragment.ParentHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the layout lacks the id, and
        // castView fails when the view is not of the field's type, so layout ids and field types
        // must stay in step.
        view = (View) finder.findRequiredView(source, R.id.gridview_home, "field 'gridview_home'");
        target.gridview_home = (MyGridView) finder.castView(view, R.id.gridview_home, "field 'gridview_home'");
        view = (View) finder.findRequiredView(source, R.id.list_hot_knowledge, "field 'list_hot_knowledge'");
        target.list_hot_knowledge = (MyListView) finder.castView(view, R.id.list_hot_knowledge, "field 'list_hot_knowledge'");
        view = (View) finder.findRequiredView(source, R.id.list_hot_discuss, "field 'list_hot_discuss'");
        target.list_hot_discuss = (MyListView) finder.castView(view, R.id.list_hot_discuss, "field 'list_hot_discuss'");
        view = (View) finder.findRequiredView(source, R.id.rl_knowledge, "field 'rl_knowledge'");
        target.rl_knowledge = (RelativeLayout) finder.castView(view, R.id.rl_knowledge, "field 'rl_knowledge'");
        view = (View) finder.findRequiredView(source, R.id.rl_qa, "field 'rl_qa'");
        target.rl_qa = (RelativeLayout) finder.castView(view, R.id.rl_qa, "field 'rl_qa'");
        view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
        target.swipe_layout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
        // The id banner_ad is bound to the field adBanner, so the message names adBanner rather
        // than the id.
        view = (View) finder.findRequiredView(source, R.id.banner_ad, "field 'adBanner'");
        target.adBanner = (XBanner) finder.castView(view, R.id.banner_ad, "field 'adBanner'");
    }

    @Override
    public void unbind(T target) {
        target.gridview_home = null;
        target.list_hot_knowledge = null;
        target.list_hot_discuss = null;
        target.rl_knowledge = null;
        target.rl_qa = null;
        target.swipe_layout = null;
        target.adBanner = null;
    }
}
