/*
 * Wires the rhythm question's icon, the container of the tapping chart and the chart view into the
 * fragment. bind looks up and casts each required id, failing with the quoted field description
 * when one is missing. unbind nulls the same three fields.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VisualBitView;

public class RhythmFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.RhythmFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_high, "field 'iv_high'");
        target.iv_high = finder.castView(view, R.id.iv_high, "field 'iv_high'");
        view = finder.findRequiredView(source, R.id.fl_visual_bit, "field 'fl_visual_bit'");
        target.fl_visual_bit = finder.castView(view, R.id.fl_visual_bit, "field 'fl_visual_bit'");
        view = finder.findRequiredView(source, R.id.visual_bit, "field 'visual_bit'");
        target.visual_bit = finder.castView(view, R.id.visual_bit, "field 'visual_bit'");
    }

    /**
     * Clears only the fields bind set, so the fragment no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.iv_high = null;
        target.fl_visual_bit = null;
        target.visual_bit = null;
    }
}
