package com.alvolio.music.interfaces;

/**
 * Cancel button of DialogFragmentWithConfirm; tag names the dialog.
 */
public interface OnClickCancleListener {

    void onClickCancle(String tag);
}
