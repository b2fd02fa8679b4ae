/*
 * Tests the launch ad end to end against a TestServer. fetchAd logs the seeded parent in, opens
 * the parent home and pumps the looper until ad1.png is on disk. It then checks the stored ad
 * record and returns an intent with loginSuccess true in its "bundle" extra. Each test starts
 * SplashActivity with that intent, then either advances the clock past the countdown or taps the
 * background.
 */
package com.alvolio.music;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.SplashAdBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch ad: the parent home fetches it (getSplashAd) and downloads its image; the splash then
 * shows the image with a 5 s countdown and goes home, and a tap opens the ad's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private Intent fetchAd() throws Exception {
        // Granted before the home opens, since the image is written under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ts.login("13800000001");
        new File(G.APP_SPLASH + "ad1.png").delete();    // one storage per run: an earlier test may have fetched it
        Robolectric.buildActivity(PHomeActivity.class).setup();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return new File(G.APP_SPLASH + "ad1.png").length() > 0;
            }
        });
        // the app's files are in the host's (Robolectric's) folders, not the machine's data folder
        assertTrue(new File(G.APP_SPLASH).getCanonicalPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getCanonicalPath()));
        // The ad record is read back from the ad database that the home filled; its page URL must
        // point at this test's server.
        SplashAdBean ad = DBUtil.init_AD_DB(RuntimeEnvironment.getApplication()).findFirst(SplashAdBean.class);
        assertEquals(ts.server.base() + "/files/splash/ad1.html", ad.url);
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginSuccess", true);
        return new Intent().putExtra("bundle", bundle);
    }

    @Test
    public void countdownThenHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fetchAd()).setup().get();
        // After 1.5 s the skip button shows the remaining seconds followed by the "s跳过" suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((TextView) splash.findViewById(R.id.sp_jump_btn)).getText().toString().endsWith("s跳过"));
        // Five more seconds bring the clock to 6.5 s after setup, past the end of the 5 s
        // countdown, so the splash has started the home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(PHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOpensTheAdPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fetchAd()).setup().get();
        // Clicking sp_bg starts SplashAdDetailActivity at once, with the ad's URL in its "bundle"
        // extra and no looper time in between.
        splash.findViewById(R.id.sp_bg).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashAdDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ts.server.base() + "/files/splash/ad1.html", next.getBundleExtra("bundle").getString("url"));
    }
}
