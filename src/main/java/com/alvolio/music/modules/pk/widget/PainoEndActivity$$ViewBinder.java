/*
 * Binds the eight PainoEndActivity view fields to their views by resource id, and clears them
 * again. bind looks up each required view in the source, casts it to the field's declared type and
 * assigns it. unbind sets the same fields back to null, so bind must come first for the fields to
 * hold views at all.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import com.alvolio.music.R;

public class PainoEndActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PainoEndActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field goes through findRequiredView, which fails with the quoted field description when
     * the id is missing from the source. castView then converts the view to the field's type.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored in its field before
        // the next one is found.
        View view;
        view = finder.findRequiredView(source, R.id.activity_paino_end, "field 'activity_paino_end'");
        target.activity_paino_end = finder.castView(view, R.id.activity_paino_end, "field 'activity_paino_end'");
        view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
        target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
        view = finder.findRequiredView(source, R.id.image_play_again, "field 'image_play_again'");
        target.image_play_again = finder.castView(view, R.id.image_play_again, "field 'image_play_again'");
        view = finder.findRequiredView(source, R.id.image_share, "field 'image_share'");
        target.image_share = finder.castView(view, R.id.image_share, "field 'image_share'");
        view = finder.findRequiredView(source, R.id.image_music, "field 'image_music'");
        target.image_music = finder.castView(view, R.id.image_music, "field 'image_music'");
        view = finder.findRequiredView(source, R.id.text_max_score, "field 'text_max_score'");
        target.text_max_score = finder.castView(view, R.id.text_max_score, "field 'text_max_score'");
        view = finder.findRequiredView(source, R.id.text_current_score, "field 'text_current_score'");
        target.text_current_score = finder.castView(view, R.id.text_current_score, "field 'text_current_score'");
        view = finder.findRequiredView(source, R.id.text_music_name, "field 'text_music_name'");
        target.text_music_name = finder.castView(view, R.id.text_music_name, "field 'text_music_name'");
    }

    /**
     * Nulling the fields drops the target's references to its views; any later use of them in the
     * target sees null.
     */
    @Override public void unbind(T target) {
        target.activity_paino_end = null;
        target.iv_click = null;
        target.image_play_again = null;
        target.image_share = null;
        target.image_music = null;
        target.text_max_score = null;
        target.text_current_score = null;
        target.text_music_name = null;
    }
}
