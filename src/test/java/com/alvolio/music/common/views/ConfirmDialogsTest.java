/*
 * Checks that the confirm dialog reports the OK tap to its listener and then goes away. show()
 * builds the dialog and sets its message and its tag "yes". It hooks both listeners to one shared
 * calls list, shows the dialog and drains the main looper so the dialog exists before the test
 * reaches into it. The test then taps the right-hand button and compares the recorded calls. The
 * listener prefixes each entry with "ok" or "cancel", so the list tells which button fired and
 * with what tag.
 */
package com.alvolio.music.common.views;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alvolio.music.R;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

    private FragmentActivity activity;
    /**
     * JUnit makes a fresh test instance per test method, so this list starts empty in each test.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The dialog's tag "yes" is separate from the fragment tag "confirm"; only the first is passed
     * back to the listeners.
     */
    private DialogFragmentWithConfirm show() {
        DialogFragmentWithConfirm dialog = new DialogFragmentWithConfirm();
        dialog.setMessage("是否确定提交当前成绩？");
        dialog.setTag("yes");
        dialog.setOnClickOkListener(new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                calls.add("ok " + tag);
            }
        });
        dialog.setOnClickCancleListener(new OnClickCancleListener() {
            @Override
            public void onClickCancle(String tag) {
                calls.add("cancel " + tag);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "confirm");
        // Without idling, the show transaction would still be pending and getDialog() in the test
        // would have nothing to search.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okCallsBackWithTheTagAndCloses() {
        DialogFragmentWithConfirm dialog = show();
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        // The dismissal also goes through the main looper, so it must be drained before isAdded()
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry, "ok yes", means OK fired once with the dialog's own tag and cancel
        // never fired.
        assertEquals(Arrays.asList("ok yes"), calls);
        assertFalse(dialog.isAdded());
    }
}
