/*
 * EditText that shows views_ic_clear as its right compound drawable only while it is focused and
 * non-empty. updateClearButton recomputes that state after each text change, each focus change and
 * once at construction, keeping the other three drawables. onTouchEvent treats an ACTION_UP in the
 * right padding as a tap on the button: it clears the text and calls the optional OnClearCallback.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alvolio.music.R;

/**
 * EditText with a clear button at its right end, shown while it has focus and text. A tap on the
 * button empties the text and calls the OnClearCallback.
 */
public class CustomeEditText extends AppCompatEditText {

    /**
     * Called only after a clear through the button, not when the text is deleted from the
     * keyboard.
     */
    public interface OnClearCallback {
        void onClear();
    }

    private Drawable clearDrawable;
    private OnClearCallback onClearCallback;

    public CustomeEditText(Context context) {
        this(context, null);
    }

    public CustomeEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the usual EditText look that a default style of 0 would
        // lose.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.views_ic_clear);
        // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws with the drawable's own bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged also fires for setText, so a clear through the button hides the
                // button again.
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Any text from XML was set in super before the watcher existed, so the state is computed
        // once here.
        updateClearButton();
    }

    public void setOnClearCallback(OnClearCallback onClearCallback) {
        this.onClearCallback = onClearCallback;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        // e.g. a focused box holding no text hides the button, and typing one character shows it.
        boolean show = hasFocus() && length() > 0;
        // d[0], d[1] and d[3] are left, top and bottom, which are kept; only the right slot
        // changes.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release over the right padding, where the button sits, clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onClearCallback != null) {
                onClearCallback.onClear();
            }
            // Consuming the release keeps it from also reaching EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
