package com.alvolio.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Taps a control as a user does: found by the word it shows, and only once the word and the
 * control that takes the tap (the word's nearest clickable view) are laid out with a size.
 */
public final class Taps {

    private Taps() {
    }

    public static View tap(View root, String word) {
        View shown = find(root, word);
        assertNotNull("no \"" + word + "\" shown", shown);
        View target = shown;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue("\"" + word + "\" has no size", shown.getWidth() > 0 && shown.getHeight() > 0);
        assertTrue("\"" + word + "\" is in no control with a size", target.isClickable()
                && target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
        return target;
    }

    /** The shown text view with this word, or null */
    public static View find(View v, String word) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), word);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
