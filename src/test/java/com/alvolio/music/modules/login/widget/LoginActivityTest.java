/*
 * Logs a parent in through the login screen's form and checks the outcome. For the seeded account
 * it expects stored login info and a start of the home screen; for refusals it expects the toast
 * text and no stored login info. The login helper types both fields, presses login and runs the
 * main looper once, so a check made on the screen itself shows at once, while server answers are
 * awaited.
 */
package com.alvolio.music.modules.login.widget;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.PHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parent login through P_URLS.PLOGIN: the account is stored and home opens (or the bind screen
 * for an account with no children); refusals show the server's or the screen's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private LoginActivity login(String mobile, String password) {
        // Granted before the activity is built, so its setup already runs with the phone-state
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void seededParentLogsInAndGoesHome() {
        final LoginActivity a = login("13800000001", "123456");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return AppContext.getInstance().getLoginInfoFromDb() != null;
            }
        });
        assertEquals("1", AppContext.getInstance().getLoginInfoFromDb().uid);
        assertEquals(2, AppContext.getInstance().getLoginInfoFromDb().children_num);
        // Other screens may be started before home, so started intents are taken one by one until
        // the home screen's is found; if none is, next ends null and the final assertion fails.
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().equals(PHomeActivity.class.getName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(PHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheirMessages() {
        login("13800000001", "");
        // An empty password is refused by the screen itself, so the toast is there without waiting
        // for the server.
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        login("13800000001", "654321");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        login("13800000099", "123456");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "该帐号不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // None of the three refusals may leave a login stored.
        assertNull(AppContext.getInstance().getLoginInfoFromDb());
    }
}
