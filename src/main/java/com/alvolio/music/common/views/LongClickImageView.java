/*
 * ImageView whose long press calls the given LongClickListener; each setLongClickListener call
 * replaces the handler set before.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * ImageView that reports a long press to its LongClickListener.
 */
public class LongClickImageView extends AppCompatImageView {

    public interface LongClickListener {
        void longClick();
    }

    public LongClickImageView(Context context) {
        super(context);
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongClickListener(final LongClickListener longClickListener) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.longClick();
                // Returning true consumes the long press, so no ordinary click fires when the
                // finger lifts.
                return true;
            }
        });
    }
}
