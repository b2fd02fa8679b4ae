/*
 * Connects PlayPanioGameActivity's view fields to the views of its inflated layout and releases
 * them again. bind looks up 63 views by resource id through the supplied Finder and casts each one
 * to its field's type. The exceptions are view_blood_1 through view_blood_20, which are stored as
 * plain View. unbind nulls exactly the same 63 fields. bind must run once the layout is in source
 * and before the activity reads any of these fields.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PlayPanioGameActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PlayPanioGameActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Every lookup is required, and none is optional. If the Finder throws because an id is
     * missing or a type does not match, the fields assigned before that point stay set and the
     * rest stay unassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup, and each view is stored in its field before the
        // next lookup overwrites the local.
        View view;
        // Each id and its description string name the same field. The description only feeds the
        // Finder's error message, so a wrong description misleads the message without changing
        // what gets bound.
        view = finder.findRequiredView(source, R.id.activity_play_panio_game, "field 'activity_play_panio_game'");
        target.activity_play_panio_game = finder.castView(view, R.id.activity_play_panio_game, "field 'activity_play_panio_game'");
        view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
        target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
        view = finder.findRequiredView(source, R.id.text_perfect, "field 'text_perfect'");
        target.text_perfect = finder.castView(view, R.id.text_perfect, "field 'text_perfect'");
        // The twenty view_blood lookups skip castView and assign the View directly. Those fields
        // must therefore be declared as View or a supertype, because Java will not compile an
        // assignment to a narrower type without a cast.
        view = finder.findRequiredView(source, R.id.view_blood_1, "field 'view_blood_1'");
        target.view_blood_1 = view;
        view = finder.findRequiredView(source, R.id.view_blood_2, "field 'view_blood_2'");
        target.view_blood_2 = view;
        view = finder.findRequiredView(source, R.id.view_blood_3, "field 'view_blood_3'");
        target.view_blood_3 = view;
        view = finder.findRequiredView(source, R.id.view_blood_4, "field 'view_blood_4'");
        target.view_blood_4 = view;
        view = finder.findRequiredView(source, R.id.view_blood_5, "field 'view_blood_5'");
        target.view_blood_5 = view;
        view = finder.findRequiredView(source, R.id.view_blood_6, "field 'view_blood_6'");
        target.view_blood_6 = view;
        view = finder.findRequiredView(source, R.id.view_blood_7, "field 'view_blood_7'");
        target.view_blood_7 = view;
        view = finder.findRequiredView(source, R.id.view_blood_8, "field 'view_blood_8'");
        target.view_blood_8 = view;
        view = finder.findRequiredView(source, R.id.view_blood_9, "field 'view_blood_9'");
        target.view_blood_9 = view;
        // Numbering runs from 1 to 20 with no gaps, and each number has its own id and field.
        // Adding one more therefore takes a layout id, a field, a lookup here and a matching line
        // in unbind.
        view = finder.findRequiredView(source, R.id.view_blood_10, "field 'view_blood_10'");
        target.view_blood_10 = view;
        view = finder.findRequiredView(source, R.id.view_blood_11, "field 'view_blood_11'");
        target.view_blood_11 = view;
        view = finder.findRequiredView(source, R.id.view_blood_12, "field 'view_blood_12'");
        target.view_blood_12 = view;
        view = finder.findRequiredView(source, R.id.view_blood_13, "field 'view_blood_13'");
        target.view_blood_13 = view;
        view = finder.findRequiredView(source, R.id.view_blood_14, "field 'view_blood_14'");
        target.view_blood_14 = view;
        view = finder.findRequiredView(source, R.id.view_blood_15, "field 'view_blood_15'");
        target.view_blood_15 = view;
        view = finder.findRequiredView(source, R.id.view_blood_16, "field 'view_blood_16'");
        target.view_blood_16 = view;
        view = finder.findRequiredView(source, R.id.view_blood_17, "field 'view_blood_17'");
        target.view_blood_17 = view;
        view = finder.findRequiredView(source, R.id.view_blood_18, "field 'view_blood_18'");
        target.view_blood_18 = view;
        view = finder.findRequiredView(source, R.id.view_blood_19, "field 'view_blood_19'");
        target.view_blood_19 = view;
        view = finder.findRequiredView(source, R.id.view_blood_20, "field 'view_blood_20'");
        target.view_blood_20 = view;
        // castView is generic and takes its result type from the field being assigned. ll_relax,
        // ll_paodao and ll_button thus get whatever type the activity declares for them.
        view = finder.findRequiredView(source, R.id.ll_relax, "field 'll_relax'");
        target.ll_relax = finder.castView(view, R.id.ll_relax, "field 'll_relax'");
        view = finder.findRequiredView(source, R.id.ll_paodao, "field 'll_paodao'");
        target.ll_paodao = finder.castView(view, R.id.ll_paodao, "field 'll_paodao'");
        view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button'");
        target.ll_button = finder.castView(view, R.id.ll_button, "field 'll_button'");
        // Four numbered list views with suffixes 1 to 4. The same four-member numbering repeats
        // for button_paodao and for each animation group below.
        view = finder.findRequiredView(source, R.id.listview_paodao1, "field 'listview_paodao1'");
        target.listview_paodao1 = finder.castView(view, R.id.listview_paodao1, "field 'listview_paodao1'");
        view = finder.findRequiredView(source, R.id.listview_paodao2, "field 'listview_paodao2'");
        target.listview_paodao2 = finder.castView(view, R.id.listview_paodao2, "field 'listview_paodao2'");
        view = finder.findRequiredView(source, R.id.listview_paodao3, "field 'listview_paodao3'");
        target.listview_paodao3 = finder.castView(view, R.id.listview_paodao3, "field 'listview_paodao3'");
        view = finder.findRequiredView(source, R.id.listview_paodao4, "field 'listview_paodao4'");
        target.listview_paodao4 = finder.castView(view, R.id.listview_paodao4, "field 'listview_paodao4'");
        // button_test and scrollView are required like everything else here, so the layout must
        // define both ids.
        view = finder.findRequiredView(source, R.id.button_test, "field 'button_test'");
        target.button_test = finder.castView(view, R.id.button_test, "field 'button_test'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.button_paodao1, "field 'button_paodao1'");
        target.button_paodao1 = finder.castView(view, R.id.button_paodao1, "field 'button_paodao1'");
        view = finder.findRequiredView(source, R.id.button_paodao2, "field 'button_paodao2'");
        target.button_paodao2 = finder.castView(view, R.id.button_paodao2, "field 'button_paodao2'");
        view = finder.findRequiredView(source, R.id.button_paodao3, "field 'button_paodao3'");
        target.button_paodao3 = finder.castView(view, R.id.button_paodao3, "field 'button_paodao3'");
        view = finder.findRequiredView(source, R.id.button_paodao4, "field 'button_paodao4'");
        target.button_paodao4 = finder.castView(view, R.id.button_paodao4, "field 'button_paodao4'");
        view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
        target.text_score = finder.castView(view, R.id.text_score, "field 'text_score'");
        view = finder.findRequiredView(source, R.id.text_three, "field 'text_three'");
        target.text_three = finder.castView(view, R.id.text_three, "field 'text_three'");
        // iv_pause, image_replay and image_continue are only stored. This binder attaches no
        // listeners to any view, so it adds no click handling for them.
        view = finder.findRequiredView(source, R.id.iv_pause, "field 'iv_pause'");
        target.iv_pause = finder.castView(view, R.id.iv_pause, "field 'iv_pause'");
        view = finder.findRequiredView(source, R.id.image_replay, "field 'image_replay'");
        target.image_replay = finder.castView(view, R.id.image_replay, "field 'image_replay'");
        view = finder.findRequiredView(source, R.id.image_continue, "field 'image_continue'");
        target.image_continue = finder.castView(view, R.id.image_continue, "field 'image_continue'");
        // iv_click is also an id bound in PainoGameBillActivity's binder. Lookups search only
        // within source, so the same id in two layouts does not clash.
        view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
        target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
        view = finder.findRequiredView(source, R.id.text_max_score, "field 'text_max_score'");
        target.text_max_score = finder.castView(view, R.id.text_max_score, "field 'text_max_score'");
        // Five animation groups follow: the plain animation, click animation, long_click,
        // long_click2 and wrong views. Each group has suffixes 1 to 4, which makes twenty lookups
        // through the last one.
        view = finder.findRequiredView(source, R.id.button_paodao1animation, "field 'button_paodao1animation'");
        target.button_paodao1animation = finder.castView(view, R.id.button_paodao1animation, "field 'button_paodao1animation'");
        view = finder.findRequiredView(source, R.id.button_paodao2animation, "field 'button_paodao2animation'");
        target.button_paodao2animation = finder.castView(view, R.id.button_paodao2animation, "field 'button_paodao2animation'");
        view = finder.findRequiredView(source, R.id.button_paodao3animation, "field 'button_paodao3animation'");
        target.button_paodao3animation = finder.castView(view, R.id.button_paodao3animation, "field 'button_paodao3animation'");
        view = finder.findRequiredView(source, R.id.button_paodao4animation, "field 'button_paodao4animation'");
        target.button_paodao4animation = finder.castView(view, R.id.button_paodao4animation, "field 'button_paodao4animation'");
        view = finder.findRequiredView(source, R.id.button_click_animation1, "field 'button_click_animation1'");
        target.button_click_animation1 = finder.castView(view, R.id.button_click_animation1, "field 'button_click_animation1'");
        view = finder.findRequiredView(source, R.id.button_click_animation2, "field 'button_click_animation2'");
        target.button_click_animation2 = finder.castView(view, R.id.button_click_animation2, "field 'button_click_animation2'");
        view = finder.findRequiredView(source, R.id.button_click_animation3, "field 'button_click_animation3'");
        target.button_click_animation3 = finder.castView(view, R.id.button_click_animation3, "field 'button_click_animation3'");
        view = finder.findRequiredView(source, R.id.button_click_animation4, "field 'button_click_animation4'");
        target.button_click_animation4 = finder.castView(view, R.id.button_click_animation4, "field 'button_click_animation4'");
        // long_click and long_click2 are separate ids and separate fields, and neither set is
        // derived from the other.
        view = finder.findRequiredView(source, R.id.button_paodao1animation_long_click, "field 'button_paodao1animation_long_click'");
        target.button_paodao1animation_long_click = finder.castView(view, R.id.button_paodao1animation_long_click, "field 'button_paodao1animation_long_click'");
        view = finder.findRequiredView(source, R.id.button_paodao2animation_long_click, "field 'button_paodao2animation_long_click'");
        target.button_paodao2animation_long_click = finder.castView(view, R.id.button_paodao2animation_long_click, "field 'button_paodao2animation_long_click'");
        view = finder.findRequiredView(source, R.id.button_paodao3animation_long_click, "field 'button_paodao3animation_long_click'");
        target.button_paodao3animation_long_click = finder.castView(view, R.id.button_paodao3animation_long_click, "field 'button_paodao3animation_long_click'");
        view = finder.findRequiredView(source, R.id.button_paodao4animation_long_click, "field 'button_paodao4animation_long_click'");
        target.button_paodao4animation_long_click = finder.castView(view, R.id.button_paodao4animation_long_click, "field 'button_paodao4animation_long_click'");
        view = finder.findRequiredView(source, R.id.button_paodao1animation_long_click2, "field 'button_paodao1animation_long_click2'");
        target.button_paodao1animation_long_click2 = finder.castView(view, R.id.button_paodao1animation_long_click2, "field 'button_paodao1animation_long_click2'");
        view = finder.findRequiredView(source, R.id.button_paodao2animation_long_click2, "field 'button_paodao2animation_long_click2'");
        target.button_paodao2animation_long_click2 = finder.castView(view, R.id.button_paodao2animation_long_click2, "field 'button_paodao2animation_long_click2'");
        view = finder.findRequiredView(source, R.id.button_paodao3animation_long_click2, "field 'button_paodao3animation_long_click2'");
        target.button_paodao3animation_long_click2 = finder.castView(view, R.id.button_paodao3animation_long_click2, "field 'button_paodao3animation_long_click2'");
        view = finder.findRequiredView(source, R.id.button_paodao4animation_long_click2, "field 'button_paodao4animation_long_click2'");
        target.button_paodao4animation_long_click2 = finder.castView(view, R.id.button_paodao4animation_long_click2, "field 'button_paodao4animation_long_click2'");
        view = finder.findRequiredView(source, R.id.button_paodao1animation_wrong, "field 'button_paodao1animation_wrong'");
        target.button_paodao1animation_wrong = finder.castView(view, R.id.button_paodao1animation_wrong, "field 'button_paodao1animation_wrong'");
        view = finder.findRequiredView(source, R.id.button_paodao2animation_wrong, "field 'button_paodao2animation_wrong'");
        target.button_paodao2animation_wrong = finder.castView(view, R.id.button_paodao2animation_wrong, "field 'button_paodao2animation_wrong'");
        view = finder.findRequiredView(source, R.id.button_paodao3animation_wrong, "field 'button_paodao3animation_wrong'");
        target.button_paodao3animation_wrong = finder.castView(view, R.id.button_paodao3animation_wrong, "field 'button_paodao3animation_wrong'");
        view = finder.findRequiredView(source, R.id.button_paodao4animation_wrong, "field 'button_paodao4animation_wrong'");
        target.button_paodao4animation_wrong = finder.castView(view, R.id.button_paodao4animation_wrong, "field 'button_paodao4animation_wrong'");
    }

    /**
     * Nulls the same 63 fields in the same order as bind, so the activity keeps no reference to
     * these views afterwards. Calling bind again reassigns all of them.
     */
    @Override public void unbind(T target)
    {
        target.activity_play_panio_game = null;
        target.ll_bg = null;
        target.text_perfect = null;
        // Each view_blood field is cleared on its own line because each is a separately named
        // field.
        target.view_blood_1 = null;
        target.view_blood_2 = null;
        target.view_blood_3 = null;
        target.view_blood_4 = null;
        target.view_blood_5 = null;
        target.view_blood_6 = null;
        target.view_blood_7 = null;
        target.view_blood_8 = null;
        target.view_blood_9 = null;
        target.view_blood_10 = null;
        target.view_blood_11 = null;
        target.view_blood_12 = null;
        target.view_blood_13 = null;
        target.view_blood_14 = null;
        target.view_blood_15 = null;
        target.view_blood_16 = null;
        target.view_blood_17 = null;
        target.view_blood_18 = null;
        target.view_blood_19 = null;
        target.view_blood_20 = null;
        target.ll_relax = null;
        target.ll_paodao = null;
        target.ll_button = null;
        target.listview_paodao1 = null;
        target.listview_paodao2 = null;
        target.listview_paodao3 = null;
        target.listview_paodao4 = null;
        target.button_test = null;
        target.scrollView = null;
        target.button_paodao1 = null;
        target.button_paodao2 = null;
        target.button_paodao3 = null;
        target.button_paodao4 = null;
        target.text_score = null;
        target.text_three = null;
        target.iv_pause = null;
        target.image_replay = null;
        target.image_continue = null;
        target.iv_click = null;
        target.text_max_score = null;
        // Every field set in bind needs a matching line here. A field bound above but left out
        // here would keep its view referenced after unbind.
        target.button_paodao1animation = null;
        target.button_paodao2animation = null;
        target.button_paodao3animation = null;
        target.button_paodao4animation = null;
        target.button_click_animation1 = null;
        target.button_click_animation2 = null;
        target.button_click_animation3 = null;
        target.button_click_animation4 = null;
        target.button_paodao1animation_long_click = null;
        target.button_paodao2animation_long_click = null;
        target.button_paodao3animation_long_click = null;
        target.button_paodao4animation_long_click = null;
        target.button_paodao1animation_long_click2 = null;
        target.button_paodao2animation_long_click2 = null;
        target.button_paodao3animation_long_click2 = null;
        target.button_paodao4animation_long_click2 = null;
        target.button_paodao1animation_wrong = null;
        target.button_paodao2animation_wrong = null;
        target.button_paodao3animation_wrong = null;
        target.button_paodao4animation_wrong = null;
    }
}
