/*
 * A focusable popup that closes on outside touches, with a transparent background and a default
 * width of 150dp; its content comes from setPopView and can be measured before showing so the
 * caller can compute an offset.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class HaveTipsPop extends PopupWindow {

    private Context context;

    public HaveTipsPop(Context context){
        this.context = context;
        setWidth(DisplayUtil.dp2px(context, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.AnimLeft);
        // A fully transparent drawable still counts as a background, which the popup needs for
        // outside touches to dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    public void setPopView(View view){
        setContentView(view);
    }
    public void setParam(int width, int height){
        setWidth(width);
        setHeight(height);

    }
    /**
     * Both measure methods need setPopView first; they measure the content unconstrained, so the
     * result is its natural size, not the window width.
     */
    public int getMeasureHeight(){
        getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }
    public int getMeasuredWidth() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredWidth();
    }
}
