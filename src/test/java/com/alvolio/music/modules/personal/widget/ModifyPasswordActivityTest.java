/*
 * Drives the password-change screen against the TestServer rule. Each test logs a student in,
 * submits the same new password twice, then polls with TestServer.await because the request
 * finishes asynchronously. Success is proven by the next started activity and the MD5 hash on the
 * server row for uid 101. Refusal is proven by the single-confirm dialog field on BaseApplication
 * and by the stored hash staying as it was.
 */
package com.alvolio.music.modules.personal.widget;

import android.widget.EditText;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.utils.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password: the stored credentials prove the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Fills the new and repeat fields with identical text so the match check passes, then taps the
     * toolbar's right action; it returns without waiting, so callers must await the outcome.
     */
    private ModifyPasswordActivity submit(String password) {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password_new)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_re)).setText(password);
        activity.findViewById(R.id.toolbar_title_right).performClick();
        return activity;
    }

    @Test
    public void changesPasswordAndAsksForNewLogin() {
        ts.login("13900000001");
        final ModifyPasswordActivity activity = submit("654321");
        // The server call completes off the main thread, so the assertions only run once a started
        // activity is queued.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server keeps the MD5 hex of the plain password, so the expected value is computed
        // with the same MD5 helper.
        assertEquals(MD5.getMD5Code("654321"), ts.server.find("students", "uid", "101").get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // The dialog field is static and survives between tests; clearing it makes the await below
        // wait for a dialog raised by this test, and it is cleared again at the end for later
        // tests.
        BaseApplication.dialogFragmentWithSingleConfirm = null;
        ts.login("13900000001");
        // the password was changed elsewhere, so the stored one is the wrong old password
        ts.server.find("students", "uid", "101").addProperty("password", MD5.getMD5Code("111111"));
        final ModifyPasswordActivity activity = submit("654321");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return BaseApplication.dialogFragmentWithSingleConfirm != null;
            }
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The seeded hash is unchanged, so the refusal happened before any write.
        assertEquals(MD5.getMD5Code("111111"), ts.server.find("students", "uid", "101").get("password").getAsString());
        assertNotNull(BaseApplication.dialogFragmentWithSingleConfirm);
        BaseApplication.dialogFragmentWithSingleConfirm = null;
    }
}
