/*
 * Adds an optional back button to a Toolbar. When the first attribute of the MyToolBar styleable
 * names a drawable, a 45dp touch area with the icon centered in it is inserted. A completed touch
 * on that area either calls the registered listener or finishes the current activity. The button
 * itself is disabled, so the container's touch listener drives both the pressed look and the
 * action. Nothing is built in edit mode.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class MyToolBar extends Toolbar {

    public static final String TAG = "MyToolBar";

    ImageButton backImageButton;
    private int backNavigationIconRes;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
            // A missing attribute gives 0, which skips the back button entirely and leaves
            // backImageButton null.
            backNavigationIconRes = ta.getResourceId(0, 0);
            if (backNavigationIconRes != 0) {
                RelativeLayout ll = new RelativeLayout(context);
                backImageButton = new ImageButton(context);
                backImageButton.setBackgroundResource(backNavigationIconRes);
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                        DisplayUtil.dp2px(context,45), DisplayUtil.dp2px(context,45));
                ll.setLayoutParams(llp);
                RelativeLayout.LayoutParams vl;
                // The black_go_back icon gets 15 by 28dp on screens at least 800dp wide and 13 by
                // 23dp otherwise; any other icon is 12 by 21dp, and all are centered in the 45dp
                // square.
                if(backNavigationIconRes==R.mipmap.black_go_back){
                    if( DisplayUtil.getWidthInDp(context)>=800){
                        vl=new RelativeLayout.LayoutParams(
                                DisplayUtil.dp2px(context,15), DisplayUtil.dp2px(context,28)
                        );
                    }else{ vl=new RelativeLayout.LayoutParams(
                            DisplayUtil.dp2px(context,13), DisplayUtil.dp2px(context,23)
                    );}
                }else{
                    vl=new RelativeLayout.LayoutParams(
                            DisplayUtil.dp2px(context,12), DisplayUtil.dp2px(context,21)
                    );
                }
                vl.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Disabled and not clickable, so the button does not take the touch and events
                // reach the RelativeLayout's listener instead.
                backImageButton.setEnabled(false);
                backImageButton.setClickable(false);
                ll.addView(backImageButton,vl);
                addView(ll,llp);
                ll.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Dims the icon to half alpha on press and restores it on lift or when the
                        // finger leaves the square; returning true keeps the whole gesture on this
                        // view.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                backImageButton.setAlpha(0.5f);
                                break;
                            // The action runs on any lift, even after the finger moved outside.
                            // With no listener set, the activity that AppManager reports as
                            // current is finished and then removed from it.
                            case MotionEvent.ACTION_UP:
                                backImageButton.setAlpha(1);
                               if(onBackNavigationIconClickListener!=null)
                                   onBackNavigationIconClickListener.onBackNavigationIconClick();
                                else{ //没有监听器就finish
                                   AppManager.getAppManager().currentActivity().finish();
                                   AppManager.getAppManager().removeActivity();
                               }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (event.getX() > v.getWidth() ||
                                        event.getX() < 0 ||
                                        event.getY() > v.getHeight() ||
                                        event.getY() < 0
                                        ) {
                                    backImageButton.setAlpha(1);
                                }
                                break;
                        }
                        return true;
                    }
                });
            }
            ta.recycle();
        }
    }

    public OnBackNavigationIconClickListener onBackNavigationIconClickListener;
    public  interface OnBackNavigationIconClickListener{
        void onBackNavigationIconClick();
    }
    public void setOnBackNavigationIconClickListener(OnBackNavigationIconClickListener onBackNavigationIconClickListener) {
        this.onBackNavigationIconClickListener = onBackNavigationIconClickListener;
    }

    /**
     * Only valid when an icon attribute was given, since backImageButton is created only in that
     * case.
     */
    public void setBackNavigationIconEnable(boolean enable) {
        backImageButton.setEnabled(enable);
    }

}
