package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup built from a layout (in mRootView). Subclasses choose its background in
 * setBackground, usually the dimmed one of setBack.
 */
public abstract class CustomPopupWindow extends PopupWindow {

    protected View mRootView;

    public CustomPopupWindow(Context context, int layoutRes) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackground();
    }

    protected abstract void setBackground();

    /**
     * Half-transparent black behind the content, dimming the screen under the popup.
     */
    protected void setBack() {
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Closes the popup if it still shows.
     */
    public void closePopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
