package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import com.alvolio.music.modules.im.beans.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Text of a chat message. start and stop run or pause the animated pictures in its spans, which
 * the chat screen does while the list scrolls.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the message text; face tokens such as "[face_3]" show as written.
     */
    public void setSpanText(String text, ChatBean chatBean) {
        setText(text);
    }

    public void start() {
        for (Animatable a : animatables()) {
            a.start();
        }
    }

    public void stop() {
        for (Animatable a : animatables()) {
            a.stop();
        }
    }

    private List<Animatable> animatables() {
        List<Animatable> list = new ArrayList<Animatable>();
        CharSequence text = getText();
        if (text instanceof Spanned) {
            for (DynamicDrawableSpan span : ((Spanned) text).getSpans(0, text.length(), DynamicDrawableSpan.class)) {
                Drawable d = span.getDrawable();
                if (d instanceof Animatable) {
                    list.add((Animatable) d);
                }
            }
        }
        return list;
    }
}
