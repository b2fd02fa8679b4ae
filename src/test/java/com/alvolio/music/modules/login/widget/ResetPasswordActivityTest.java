/*
 * Resets a parent's password along the two routes that reach ResetPasswordActivity and checks the
 * stored password afterwards. setPassword does the code step on a register screen, builds the
 * reset screen from the intent that step started, and submits abc123 twice. Each test then waits
 * for the result dialog or a toast. The forgotten route opens the register screen with flag 2. The
 * Settings route uses the intent Settings starts, and that same intent is reused for a second run.
 */
package com.alvolio.music.modules.login.widget;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.personal.widget.SettingsActivity;
import com.alvolio.music.utils.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.music.modules.login.widget.RegistActivityTest.askCode;
import static com.alvolio.music.modules.login.widget.RegistActivityTest.awaitStarted;
import static com.alvolio.music.modules.login.widget.RegistActivityTest.open;
import static com.alvolio.music.modules.login.widget.RegistActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new password after an SMS code: forgotten (from login) or changed (from Settings, where the
 * stored old password must still hold); the server then keeps the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /** Code step on the shown phone, then the new password twice on ResetPasswordActivity. */
    private ResetPasswordActivity setPassword(RegistActivity a, String tel) {
        // askCode reads the real code from the server, so the code step passes and the register
        // screen starts the reset screen.
        type(a, R.id.et_yzm, askCode(ts, a, tel));
        a.findViewById(R.id.tv_next).performClick();
        Intent next = awaitStarted(a, ResetPasswordActivity.class);
        // Started screens are only recorded by Robolectric, so the reset screen is built from the
        // captured intent.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        type(reset, R.id.et_password_new, "abc123");
        type(reset, R.id.et_password_re, "abc123");
        reset.findViewById(R.id.tv_unsure).performClick();
        return reset;
    }

    /**
     * Depth-first search of a view tree for the first Button in child order; returns null when the
     * tree holds none.
     */
    private static Button button(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void forgottenPasswordIsResetThenLoginOpens() {
        ResetPasswordActivity reset = setPassword(open(2, "13800000001"), "13800000001");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The first button found in the dialog's view tree is expected to be the login one; its
        // text is checked before the click.
        Button login = button(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertEquals("立即登录", login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MD5.getMD5Code("abc123"), ts.server.find("parents", "mobile", "13800000001").get("password").getAsString());
    }

    @Test
    public void changeFromSettingsNeedsTheStoredPassword() {
        ts.login("13800000001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_mod_password).performClick();
        Intent regist = shadowOf(settings).getNextStartedActivity();
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class, regist).setup().get();
        setPassword(a, "13800000001");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Only the MD5 of the new password is kept by the server.
        assertEquals(MD5.getMD5Code("abc123"), ts.server.find("parents", "mobile", "13800000001").get("password").getAsString());

        // the stored login still holds the old password, which the server no longer takes
        a = Robolectric.buildActivity(RegistActivity.class, regist).setup().get();
        // Same intent and same new password as the first run; what has changed is the server's
        // password, which is now abc123.
        setPassword(a, "13800000001");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "原密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
