package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Label text view that lines short names up with four-character ones, e.g. "音乐:" shows as
 * "音　　乐:" so the colons of a column stand under each other.
 */
public class AlignTextView extends AppCompatTextView {

    /** Characters before the trailing colon that every aligned label takes up. */
    private static final int WIDTH = 4;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spreads the characters before a trailing colon over four full-width places, putting the
     * missing places as ideographic spaces between them (or before a single character).
     */
    public void setAlingText(String text) {
        setText(align(text));
    }

    static String align(String text) {
        if (text == null) {
            return "";
        }
        String colon = text.endsWith(":") || text.endsWith("：") ? text.substring(text.length() - 1) : "";
        String name = text.substring(0, text.length() - colon.length());
        int n = name.length();
        if (n == 0 || n >= WIDTH) {
            return text;
        }
        int spaces = WIDTH - n;
        StringBuilder sb = new StringBuilder();
        if (n == 1) {
            for (int i = 0; i < spaces; i++) {
                sb.append('\u3000');
            }
            return sb.append(name).append(colon).toString();
        }
        int gaps = n - 1;
        for (int i = 0; i < n; i++) {
            sb.append(name.charAt(i));
            if (i < gaps) {
                // Earlier gaps take the remainder, e.g. 2 spaces over 2 gaps give 1 and 1.
                int here = spaces / gaps + (i < spaces % gaps ? 1 : 0);
                for (int k = 0; k < here; k++) {
                    sb.append('\u3000');
                }
            }
        }
        return sb.append(colon).toString();
    }
}
