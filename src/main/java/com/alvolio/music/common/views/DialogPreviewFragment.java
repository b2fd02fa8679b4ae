package com.alvolio.music.common.views;

import android.support.v4.app.DialogFragment;

/**
 * Image preview dialog of the question screens; they only ask whether it shows and close it.
 */
public class DialogPreviewFragment extends DialogFragment {
}
