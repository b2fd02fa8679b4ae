/*
 * Registers a new parent through the code step and the detail step, then logs the new account in.
 * It also checks the two refusals of the code step. The static helpers here are imported by the
 * other login tests: open builds the register screen with a flag and phone in its bundle, type
 * fills a text field, askCode presses the code button and reads the code the server stored, and
 * awaitStarted waits until a given screen is started.
 */
package com.alvolio.music.modules.login.widget;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: the SMS code (read where the server's console shows it), the parent's details,
 * then the new account logs in and, having no child, goes to the bind screen. Refusals: a phone
 * already registered, a wrong code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * The extras sit in a Bundle under the key bundle; this file passes flag 1 and no phone, while
     * ResetPasswordActivityTest passes flag 2 with a phone.
     */
    static RegistActivity open(int flag, String tel) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("tel", tel);
        return Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the shown phone and answers the one the server sent. */
    static String askCode(final TestServer ts, RegistActivity a, final String tel) {
        a.findViewById(R.id.btn_getyzm).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // The server records each sent code in its account_sms table; the row appears only
                // once the request has gone out, so the read waits for it.
                return ts.server.find("account_sms", "mobile", tel) != null;
            }
        });
        return ts.server.find("account_sms", "mobile", tel).get("code").getAsString();
    }

    static Intent awaitStarted(final android.app.Activity a, final Class<?> screen) {
        // A one-element array, because the anonymous Condition can change an element of a final
        // array but cannot assign a local variable. Each poll takes one started intent, so intents
        // of other screens are consumed and unseen by later checks.
        final Intent[] found = new Intent[1];
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                Intent i = shadowOf(a).getNextStartedActivity();
                if (i != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void newParentRegistersAndLogsIn() {
        final RegistActivity a = open(1, null);
        type(a, R.id.et_tel_number, "13800000009");
        type(a, R.id.et_yzm, askCode(ts, a, "13800000009"));
        a.findViewById(R.id.tv_next).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.getSupportFragmentManager().findFragmentById(R.id.frag_content) instanceof DetailFragment;
            }
        });
        // Lets the detail fragment finish its work on the main looper before its fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_name, "赵爸爸");
        a.findViewById(R.id.rb_male).performClick();
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_confirm_password, "abc123");
        a.findViewById(R.id.tv_done).performClick();
        awaitStarted(a, LoginActivity.class);
        assertEquals("13800000009", BaseApplication.getPreferences().getString("P_USERNAME", ""));
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(MD5.getMD5Code("abc123"), ts.server.find("parents", "mobile", "13800000009").get("password").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the password is typed: the login screen is expected to fill in the mobile that
        // registration stored under P_USERNAME.
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = awaitStarted(login, BoundStudentActivity.class);
        // A new account has no child, so login leads to the bind screen with canJump set.
        assertEquals(true, bind.getBundleExtra("bundle").getBoolean("canJump"));
        assertEquals("赵爸爸", AppContext.getInstance().getLoginInfoFromDb().name);
    }

    @Test
    public void registeredPhoneAndWrongCodeAreRefused() {
        RegistActivity a = open(1, null);
        type(a, R.id.et_tel_number, "13800000001");
        a.findViewById(R.id.btn_getyzm).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "该手机号已注册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(a, R.id.et_tel_number, "13800000008");
        String code = askCode(ts, a, "13800000008");
        // Any code except the one sent: if the sent code is 000000 the answer is 111111, otherwise
        // it is 000000, so verification cannot pass.
        type(a, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.tv_next).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "验证失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
