package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * Text of questions, answers and comments in the parent zone. The text keeps its spans (e.g. a
 * coloured "回复 name:" prefix); face tokens show as written.
 */
public class QAFaceTextView extends AppCompatTextView {

    public QAFaceTextView(Context context) {
        super(context);
    }

    public QAFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text; with clickable set, clickable spans in it react to taps.
     */
    public void setTextString(SpannableString text, boolean clickable) {
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }
}
