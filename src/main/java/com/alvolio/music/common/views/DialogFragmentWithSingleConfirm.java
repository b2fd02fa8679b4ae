/*
 * Shows a one-button dialog built from up to three strings passed to newInstance: the message, the
 * hint and the confirm label, in that order. The strings travel in the fragment's arguments
 * bundle, initData reads them back, and initView puts each non-empty one into its view. Tapping
 * the confirm button reports the fragment's own tag to the registered listener. Nothing in this
 * class dismisses the dialog.
 */
package com.alvolio.music.common.views;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;

public class DialogFragmentWithSingleConfirm extends BaseFragment {
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    private String message;
    private String hint;
    private String confirm;
    private OnSingleConfirmClickListener onSingleConfirmClickListener;

    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }

    /**
     * At least one string is required, since message[0] is read unconditionally; with no arguments
     * this throws ArrayIndexOutOfBoundsException. For example, newInstance("Saved", "Tap to
     * continue") stores a message and a hint but no confirm key, so the button keeps its layout
     * text. Strings past the third are ignored.
     */
    public static DialogFragmentWithSingleConfirm newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }
        if (message.length > 2) {
            args.putString("confirm", message[2]);
        }
        DialogFragmentWithSingleConfirm fragment = new DialogFragmentWithSingleConfirm();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window setup matches the two-button confirm dialog: transparent, no title,
        // dialogAnim animation, space_15 side padding, full width and content height.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), 0, (int) getResources().getDimension(R.dimen.space_15), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_with_single_confirm;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSingleConfirmClickListener != null) {
                    // getTag() is the tag the fragment was added or shown with, and it may be
                    // null.
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Missing keys come back as null, which initView treats like an empty string.
        message = getArguments().getString("message");
        hint = getArguments().getString("hint");
        confirm = getArguments().getString("confirm");
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }

    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }
}
