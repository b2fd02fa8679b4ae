/*
 * Connects the five annotated view fields of BillboardActivity to the views in its layout, and
 * releases them again. Each field is looked up by its resource id through the ButterKnife finder
 * and cast to the field's declared type. unbind clears the same five fields, so bind and unbind
 * must cover the same set of fields.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.WrapContentHeightViewPager;

public class BillboardActivity$$ViewBinder<T extends BillboardActivity> implements ButterKnife.ViewBinder<T> {
    public BillboardActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A required lookup fails with the quoted field description if the id is absent from the
        // layout, so each id must exist in content_billboard.
        View view = (View)finder.findRequiredView(source, R.id.tabs, "field \'tabs\'");
        target.tabs = (TabLayout)finder.castView(view, R.id.tabs, "field \'tabs\'");
        view = (View)finder.findRequiredView(source, R.id.viewPager, "field \'viewPager\'");
        target.viewPager = (WrapContentHeightViewPager)finder.castView(view, R.id.viewPager, "field \'viewPager\'");
        view = (View)finder.findRequiredView(source, R.id.line_view, "field \'line_view\'");
        // line_view is declared as a plain View, so it is assigned without a cast.
        target.line_view = view;
        view = (View)finder.findRequiredView(source,R.id.option_LL, "field \'option_LL\'");
        target.option_LL = (LinearLayout)finder.castView(view, R.id.option_LL, "field \'option_LL\'");
        view = (View)finder.findRequiredView(source, R.id.tv_share, "field \'tv_share\'");
        target.tv_share = (TextView)finder.castView(view, R.id.tv_share, "field \'tv_share\'");

    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field stops the activity from keeping view references after
        // unbinding.
        target.tabs = null;
        target.viewPager = null;
        target.line_view = null;
        target.option_LL = null;
        target.tv_share = null;
    }
}
