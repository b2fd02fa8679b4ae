/*
 * Connects PainoGameBillActivity's view fields to the views of an inflated layout. bind looks up
 * each of eight views by resource id through the supplied Finder and casts it to its field's type.
 * unbind sets the same eight fields back to null. bind has to run once the layout exists in
 * source, and after unbind every one of these fields reads as null.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PainoGameBillActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PainoGameBillActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each field uses the same id in findRequiredView and castView. ButterKnife's Finder throws
     * when the id is missing or the view has the wrong type, and the quoted description in its
     * message names the field. A layout that drops or retypes one of these ids therefore fails
     * here instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.activity_paino_game_bill, "field 'activity_paino_game_bill'");
        target.activity_paino_game_bill = finder.castView(view, R.id.activity_paino_game_bill, "field 'activity_paino_game_bill'");
        view = finder.findRequiredView(source, R.id.text_music_name, "field 'text_music_name'");
        target.text_music_name = finder.castView(view, R.id.text_music_name, "field 'text_music_name'");
        view = finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
        target.text_user_name = finder.castView(view, R.id.text_user_name, "field 'text_user_name'");
        view = finder.findRequiredView(source, R.id.text_user_school, "field 'text_user_school'");
        target.text_user_school = finder.castView(view, R.id.text_user_school, "field 'text_user_school'");
        view = finder.findRequiredView(source, R.id.text_user_bill, "field 'text_user_bill'");
        target.text_user_bill = finder.castView(view, R.id.text_user_bill, "field 'text_user_bill'");
        view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
        target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
        view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
        target.image_head = finder.castView(view, R.id.image_head, "field 'image_head'");
        view = finder.findRequiredView(source, R.id.listview_panio_game_bill, "field 'listview_panio_game_bill'");
        target.listview_panio_game_bill = finder.castView(view, R.id.listview_panio_game_bill, "field 'listview_panio_game_bill'");
    }

    /**
     * Clears the eight fields that bind filled, so the activity no longer holds references to
     * these views.
     */
    @Override public void unbind(T target)
    {
        target.activity_paino_game_bill = null;
        target.text_music_name = null;
        target.text_user_name = null;
        target.text_user_school = null;
        target.text_user_bill = null;
        target.iv_click = null;
        target.image_head = null;
        target.listview_panio_game_bill = null;
    }
}
