package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Input box of the chat screens. Face tokens such as "[face_3]" stay in the text as written.
 */
public class ChatEditText extends AppCompatEditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts a draft back into the box with the cursor at its end.
     */
    public void setFaceText(String text) {
        setText(text);
        setSelection(getText().length());
    }
}
