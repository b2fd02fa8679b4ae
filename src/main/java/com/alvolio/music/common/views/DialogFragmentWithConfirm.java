/*
 * Shows a two-button confirm dialog whose title, message, button labels and tag are set through
 * setters before it is shown. onCreateView styles the dialog window, and the base class inflates
 * the layout named by getLayoutId. initView then copies each non-empty string into its bound view
 * and otherwise leaves the layout's own text. A tap on the right button reports the tag to the ok
 * listener and a tap on the left to the cancel listener. Each tap dismisses the dialog, though the
 * right one does so only while the dialog is visible.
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
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.StringUtils;

public class DialogFragmentWithConfirm extends BaseFragment {
    @Bind(R.id.tv_left)
    protected TextView tv_left;
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_message)
    protected TextView tv_message;
    @Bind(R.id.tv_title)
    protected TextView tv_title;
    private String title;
    private String message;
    /**
     * Caller-defined label passed back to both listeners; it is separate from the fragment's own
     * tag.
     */
    private String tag;
    private String ok;
    private String cancel;
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;

    /**
     * getDialog() must return a dialog here, so the fragment has to be shown as a dialog. Before
     * the layout is inflated, the window is made transparent, untitled and animated, padded by
     * space_15 on both sides, and sized to full width and content height.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
        return R.layout.fragment_dialog_fragment_no_child;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Each string is applied only when non-empty, so unset values keep the layout's text. The
        // strings are read only here, so setters called after the view is built do not change what
        // is shown.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!StringUtils.isEmpty(ok)) {
            tv_right.setText(ok);
        }
        if (!StringUtils.isEmpty(cancel)) {
            tv_left.setText(cancel);
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void click(View v) {
        switch (v.getId()) {
            // The ok listener runs before dismissing, and dismissal is skipped when the fragment
            // is not visible.
            case R.id.tv_right:
                if (null != onClickOkListener)
                    onClickOkListener.onCLickOk(tag);
                if (isVisible())
                    dismiss();
                break;
            // Here the order is reversed: the dialog is dismissed first and the cancel listener is
            // told afterwards.
            case R.id.tv_left:
                dismiss();
                if (onClickCancleListener != null) {
                    onClickCancleListener.onClickCancle(tag);
                }

                break;
        }
    }


    /**
     * Stores the dialog title, whatever the parameter is called.
     */
    public void setTitle(String message) {
        title = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }


}
