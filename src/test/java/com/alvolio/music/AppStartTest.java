/*
 * Drives AppStart through Robolectric against a TestServer rule and asserts which screen it starts
 * next. The start helper can mark the first run as done in the "AppSP" preferences. It then grants
 * or denies the phone-state permission, advances the main looper two seconds and answers any
 * pending permission request. Finally it waits until the launcher finishes and reads the activity
 * it started. Each test seeds the account, server record or stored ad it needs before calling
 * start.
 */
package com.alvolio.music;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.ParentService;
import com.alvolio.music.modules.guide.widget.GuideActivity;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.SplashAdBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's routing: a first run goes to the guide; later runs log the stored account in
 * (home, with ParentService started) or go to login when the server refuses it, and show a stored
 * launch ad whose time is current.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public TestServer ts = new TestServer();

    /** Starts the launcher and answers the screen it goes to. */
    private Intent start(boolean firstRun) {
        return start(firstRun, true);
    }

    /** The same, with the phone-state permission granted beforehand or denied when asked. */
    private Intent start(boolean firstRun, boolean granted) {
        // A later run is simulated by storing FIRST as false together with the app's current
        // version in the "AppSP" preferences.
        if (!firstRun) {
            BaseApplication.getPreferences("AppSP").edit().putBoolean("FIRST", false)
                    .putString("VERSION", BaseApplication.getVersion()).commit();
        }
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        final AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // Advances the main looper's clock by two seconds so the launcher's delayed work runs
        // before the permission answer and the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (!granted) {
            // With the permission not granted beforehand, the launcher is expected to have asked
            // for it; its request code and permissions are echoed back with a denial.
            ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
            start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        // Network answers arrive on OkHttp's threads, so the looper is pumped until the launcher
        // is finishing; await fails the test after 30 seconds.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return start.isFinishing();
            }
        });
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstRunWithoutLoginOpensTheGuide() {
        Intent next = start(true);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Reading with a default of true means a missing loginSuccess extra fails this check.
        assertFalse(next.getBooleanExtra("loginSuccess", true));
        // Building the guide with the same intent checks that it starts from it without throwing.
        Robolectric.buildActivity(GuideActivity.class, next).setup();
    }

    @Test
    public void storedLoginLogsInAndGoesHome() {
        ts.login("13800000001");
        Intent next = start(false);
        assertEquals(PHomeActivity.class.getName(), next.getComponent().getClassName());
        // A successful stored login also starts ParentService, read as the next service started on
        // the application.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ParentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void aDeniedPhoneStatePermissionStillLogsInAndGoesHome() {
        ts.login("13800000001");
        assertEquals(PHomeActivity.class.getName(), start(false, false).getComponent().getClassName());
    }

    @Test
    public void refusedStoredPasswordGoesToLogin() {
        ts.login("13800000001");
        // Overwriting the seeded parent's password on the server makes the stored one no longer
        // match, so the server refuses the stored login.
        ts.server.find("parents", "mobile", "13800000001").addProperty("password", "0");
        assertEquals(LoginActivity.class.getName(), start(false).getComponent().getClassName());
    }

    @Test
    public void currentStoredAdShowsTheSplashAndAnOldOneDoesNot() throws Exception {
        SplashAdBean ad = new SplashAdBean();
        ad.id = "1";
        ad.image1 = ts.server.base() + "/files/splash/start-ad.png";
        // Ad times are in seconds: the window opens 60 s ago and lasts 3600 s, so it covers now.
        ad.start_time = System.currentTimeMillis() / 1000 - 60;
        ad.end_time = ad.start_time + 3600;
        DBUtil.init_AD_DB(RuntimeEnvironment.getApplication()).saveOrUpdate(ad);
        new File(G.APP_SPLASH).mkdirs();
        // An empty file named after the image URL's last segment is created under G.APP_SPLASH,
        // where the launcher is expected to find the downloaded image.
        new FileOutputStream(G.APP_SPLASH + "start-ad.png").close();
        Intent next = start(false);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // No account was logged in here, so the splash receives loginSuccess false inside the
        // "bundle" extra.
        assertFalse(next.getBundleExtra("bundle").getBoolean("loginSuccess"));

        // With end_time at start_time + 1 the window closed 59 s ago, so the ad is skipped and,
        // with no stored login, the launcher goes to login.
        ad.end_time = ad.start_time + 1;
        DBUtil.init_AD_DB(RuntimeEnvironment.getApplication()).saveOrUpdate(ad);
        assertEquals(LoginActivity.class.getName(), start(false).getComponent().getClassName());
        // Removing the image keeps it from reaching later tests that use the same storage folder.
        new File(G.APP_SPLASH + "start-ad.png").delete();
    }
}
