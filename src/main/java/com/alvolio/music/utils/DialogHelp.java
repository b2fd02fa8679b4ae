/*
 * Builds AlertDialogs and shows confirm dialog fragments. The builder methods return an unshown
 * AlertDialog.Builder with preset buttons. The showFragmentDialog overloads create a
 * DialogFragmentWithConfirm with texts, listeners and tag. They show it through
 * showSpecifiedFragmentDialog, either on the activity AppManager reports as current or on a given
 * activity. The fragment is returned so the caller can show it again later.
 */
package com.alvolio.music.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.AppManager;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;

/**
 * 对话框工具: AlertDialog 构建器, 以及在当前页面显示的确认对话框 Fragment
 */
public class DialogHelp {

    public static AlertDialog.Builder getDialog(Context context) {
        // Every builder here starts from a plain AlertDialog.Builder on the given context.
        return new AlertDialog.Builder(context);
    }

    /**
     * 确定/取消
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkListener,
                                                       DialogInterface.OnClickListener onCancelListener) {
        // The buttons carry fixed texts "确定" and "取消". A null listener only closes the dialog.
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkListener)
                .setNegativeButton("取消", onCancelListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okString, String cancelString,
                                                       DialogInterface.OnClickListener onOkListener,
                                                       DialogInterface.OnClickListener onCancelListener) {
        // Same as the two-button form, but the caller also sets the title and both button texts.
        return getDialog(context).setTitle(title).setMessage(message)
                .setPositiveButton(okString, onOkListener)
                .setNegativeButton(cancelString, onCancelListener);
    }

    /**
     * 只有一个按钮, 不可取消
     */
    public static AlertDialog.Builder getConfirmDialogWithSingle(Context context, String title, String message,
                                                                 String okString,
                                                                 DialogInterface.OnClickListener onOkListener) {
        // setCancelable(false) blocks back-press and outside taps, so the only way out is the
        // single button.
        return getDialog(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(okString, onOkListener);
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String[] items,
                                                      DialogInterface.OnClickListener onClickListener) {
        // Each listener call receives the index of the tapped item.
        return getDialog(context).setItems(items, onClickListener);
    }

    /**
     * 一段文字和一个按钮的对话框, 不可取消; 点按钮后关闭对话框并回调
     */
    public static AlertDialog getSpecificViewDialog(Context context, String button, String message,
                                                    final View.OnClickListener onClickListener) {
        // Padding of 20 dp, converted to pixels for the current density.
        int pad = DisplayUtil.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        Button btn = new Button(context);
        btn.setText(button);
        layout.addView(btn);
        // The dialog is created before the listener is attached, so the click handler can dismiss
        // it.
        final AlertDialog dialog = getDialog(context).setView(layout).setCancelable(false).create();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, and a null callback is allowed.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    private static DialogFragmentWithConfirm newConfirm(String title, String message, String ok, String cancel,
                                                        OnClickOkListener okListener,
                                                        OnClickCancleListener cancleListener, String tag) {
        // All showFragmentDialog overloads fill their dialog here.
        DialogFragmentWithConfirm dialog = new DialogFragmentWithConfirm();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOk(ok);
        dialog.setCancel(cancel);
        dialog.setTag(tag);
        dialog.setOnClickOkListener(okListener);
        dialog.setOnClickCancleListener(cancleListener);
        return dialog;
    }

    /**
     * 建一个确认对话框并显示在当前页面, 返回它以便再次 show
     */
    public static DialogFragmentWithConfirm showFragmentDialog(String message, OnClickOkListener okListener,
                                                               OnClickCancleListener cancleListener, String tag) {
        // The (String) cast picks the title-first overload, leaving title, ok and cancel texts
        // null.
        return showFragmentDialog((String) null, message, null, null, okListener, cancleListener, tag);
    }

    public static DialogFragmentWithConfirm showFragmentDialog(String message, String ok, String cancel,
                                                               OnClickOkListener okListener,
                                                               OnClickCancleListener cancleListener, String tag) {
        // The title is null, while the caller sets the button texts.
        return showFragmentDialog((String) null, message, ok, cancel, okListener, cancleListener, tag);
    }

    public static DialogFragmentWithConfirm showFragmentDialog(String title, String message, String ok, String cancel,
                                                               OnClickOkListener okListener,
                                                               OnClickCancleListener cancleListener, String tag) {
        // If no current activity is found, the dialog is returned without being shown.
        DialogFragmentWithConfirm dialog = newConfirm(title, message, ok, cancel, okListener, cancleListener, tag);
        showSpecifiedFragmentDialog(dialog, tag);
        return dialog;
    }

    /**
     * 显示在给定的页面上
     */
    public static DialogFragmentWithConfirm showFragmentDialog(FragmentActivity activity, String message, String ok,
                                                               String cancel, OnClickOkListener okListener,
                                                               OnClickCancleListener cancleListener, String tag) {
        DialogFragmentWithConfirm dialog = newConfirm(null, message, ok, cancel, okListener, cancleListener, tag);
        // Uses the given activity's fragment manager instead of the current one.
        showSpecifiedFragmentDialog(activity.getSupportFragmentManager(), dialog, tag);
        return dialog;
    }

    public static void showSpecifiedFragmentDialog(DialogFragment dialog) {
        // With no tag given, the dialog's simple class name serves as the tag.
        showSpecifiedFragmentDialog(dialog, dialog.getClass().getSimpleName());
    }

    /**
     * 显示在当前页面上
     */
    public static void showSpecifiedFragmentDialog(DialogFragment dialog, String tag) {
        // Targets the activity AppManager reports as current. When there is none, nothing is
        // shown.
        FragmentActivity activity = AppManager.getAppManager().currentActivity();
        if (activity != null) {
            showSpecifiedFragmentDialog(activity.getSupportFragmentManager(), dialog, tag);
        }
    }

    /**
     * 已显示的不再重复添加; 立即执行事务, 以便紧接着的调用能看到它已添加
     */
    public static void showSpecifiedFragmentDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        // A null dialog, or one already added, is skipped. This keeps repeated calls from adding
        // the same fragment twice.
        if (dialog == null || dialog.isAdded()) {
            return;
        }
        dialog.show(fragmentManager, tag);
        try {
            // Runs the show transaction at once, so an isAdded check straight afterwards sees it.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // 正在执行其他事务时, 交给稍后提交
        }
    }
}
