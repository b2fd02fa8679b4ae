package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Last-message line of the conversation list. Face tokens such as "[face_3]" show as written.
 */
public class FaceTextView extends AppCompatTextView {

    /** send_status of a message whose sending failed. */
    private static final int SEND_FAILED = 2;

    public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text, cut to one line with an ellipsis when singleLine is set; a message that
     * failed to send gets "[发送失败]" in front.
     */
    public void setTextString(String text, boolean singleLine, int sendStatus) {
        setSingleLine(singleLine);
        if (singleLine) {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setText(sendStatus == SEND_FAILED ? "[发送失败]" + text : text);
    }
}
