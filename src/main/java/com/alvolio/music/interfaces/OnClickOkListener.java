package com.alvolio.music.interfaces;

/**
 * Confirm button of DialogFragmentWithConfirm; tag names the dialog.
 */
public interface OnClickOkListener {

    void onCLickOk(String tag);
}
