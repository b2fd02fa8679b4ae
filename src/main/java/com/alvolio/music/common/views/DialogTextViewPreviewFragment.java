/*
 * Shows a text in a full-screen dialog that is the target of a shared-element transition.
 * newInstance stores the text and the list position, and initData reads them back. initView gives
 * the text view a transition name built from that position so it pairs with the source view. A tap
 * marks the dialog as returning and closes it, and the enter callback then decides whether the
 * shared element may animate back.
 */
package com.alvolio.music.common.views;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.SharedElementCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;

import java.util.List;
import java.util.Map;

public class DialogTextViewPreviewFragment extends BaseFragment {
    private String text;

    @Bind(R.id.tv_preview)
    TextView tv_preview;
    private int position;
    /**
     * Set only by the tap handler; until then the shared-element callback leaves the mapping
     * untouched.
     */
    private boolean mIsReturning;

    public static DialogTextViewPreviewFragment newInstance(String text, int currPositoin) {

        Bundle args = new Bundle();
        args.putString("text", text);
        args.putInt("position", currPositoin);
        DialogTextViewPreviewFragment fragment = new DialogTextViewPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window win = getDialog().getWindow();
        // Zero padding and a match-parent window make the dialog cover the whole screen. The
        // callback is registered before the base class inflates the layout.
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        setEnterSharedElementCallback(mCallback);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_textview_preview_dialog_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the status and navigation bars. The sticky immersive flag lets them reappear
        // briefly on a swipe and then hide again.
        tv_preview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initEvent() {
        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsReturning = true;
                // Dismisses without a state-loss check, so the tap still closes the dialog after
                // state has been saved.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        text = bundle.getString("text");
        position = bundle.getInt("position");
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position under a different key from the "position" argument that initData
        // reads.
        outState.putInt("extra_current_position", this.position);
    }

    @Override
    public void initView() {
            // Transition names exist from API 21 on. Position 3 gives "text3", which has to equal
            // the name on the view the transition starts from.
            if (Build.VERSION.SDK_INT >= 21)
                tv_preview.setTransitionName("text" + position);
        tv_preview.setText(text);
    }

    SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Acts only on the way back. When the preview view is gone or has no visible part,
            // both collections are cleared, so no element is shared and the dialog closes without
            // that animation.
            if (mIsReturning) {
                Rect rect = new Rect();
                getDialog().getWindow().getDecorView().getHitRect(rect);
                if (tv_preview == null
                        || !tv_preview.getLocalVisibleRect(rect)) {
                    names.clear();
                    sharedElements.clear();
                }
            }
        }
    };
}
