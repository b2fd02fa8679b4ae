/*
 * Attaches the views of the discussion detail layout to a DiscussionDetailActivity and routes
 * their clicks back to it. bind looks up each view id in source, stores six of them in the
 * target's fields, and sets a click listener on eight of them. Every listener forwards to the same
 * target.click method, which tells the views apart by id. The six rows with ids starting rl_ get a
 * listener but no field. unbind clears only the six fields and leaves the listeners in place.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

import widget.togglebutton.ToggleButton;

public class DiscussionDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.DiscussionDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is absent
        // from source, so every id listed here must exist in the layout. castView then casts the
        // found View to the type of the field it is assigned to.
        view = finder.findRequiredView(source, R.id.recyclerView_discussion_detail, "field 'easyRecyclerView'");
        target.easyRecyclerView = finder.castView(view, R.id.recyclerView_discussion_detail, "field 'easyRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_delete_dis, "field 'tv_delete_dis' and method 'click'");
        target.tv_delete_dis = finder.castView(view, R.id.tv_delete_dis, "field 'tv_delete_dis'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // finished being handled, so a double tap calls target.click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tb_shield, "field 'tb_shield' and method 'click'");
        target.tb_shield = finder.castView(view, R.id.tb_shield, "field 'tb_shield'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_all_member, "field 'tv_all_member'");
        target.tv_all_member = finder.castView(view, R.id.tv_all_member, "field 'tv_all_member'");
        view = finder.findRequiredView(source, R.id.tv_dis_name, "field 'tv_dis_name'");
        target.tv_dis_name = finder.castView(view, R.id.tv_dis_name, "field 'tv_dis_name'");
        view = finder.findRequiredView(source, R.id.tv_dis_mark_name, "field 'tv_dis_mark_name'");
        target.tv_dis_mark_name = finder.castView(view, R.id.tv_dis_mark_name, "field 'tv_dis_mark_name'");
        // The rows from here on only need a click handler, so the found view is not stored on the
        // target.
        view = finder.findRequiredView(source, R.id.rl_all_member, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_dis_name, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_card, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_shield, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_chat_record, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_clear_message, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only field references are nulled; listeners set in bind still hold the target until the
     * views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.easyRecyclerView = null;
        target.tv_delete_dis = null;
        target.tb_shield = null;
        target.tv_all_member = null;
        target.tv_dis_name = null;
        target.tv_dis_mark_name = null;
    }
}
