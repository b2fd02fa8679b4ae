/*
 * Checks two jobs the parent home screen starts when it opens, against a TestServer on port 8080:
 * storing the launch ad with its downloaded image, and taking a newer version from the update
 * dialog through the download to an install intent. Each test grants write access to external
 * storage, marks storage mounted, logs in, builds the activity and then polls with
 * TestServer.await until a result appears. The server sits inside a RuleChain, so it starts only
 * after the outer rule has found port 8080 free.
 */
package com.alvolio.music.modules.parents;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.parents.bean.SplashAdBean;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parent home's start-up jobs against the server on 8080 (the address of assets/config.xml):
 * the launch ad stored with its image for the next start, and the update downloaded up to the
 * install call.
 */
@RunWith(RobolectricTestRunner.class)
public class PHomeUpdateTest {

    public TestServer ts = new TestServer(8080, 0);

    /** Other test runs on this machine take 8080 now and then: wait until it is free. */
    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        // Runs before ts starts, because the outer rule of a RuleChain runs first.
        @Override
        protected void before() throws Exception {
            // At most 600 tries 200 ms apart, so about two minutes. If the port is still taken
            // after that, before() returns without an error and the chain goes on to start ts.
            for (int i = 0; i < 600; i++) {
                try {
                    // Binding a socket to the port on loopback and closing it at once shows that
                    // the server can bind there now.
                    new ServerSocket(8080, 0, InetAddress.getLoopbackAddress()).close();
                    return;
                } catch (IOException busy) {
                    Thread.sleep(200);
                }
            }
        }
    }).around(ts);

    @Test
    public void launchAdIsStoredWithItsImage() throws Exception {
        // Set before the activity is built, because the ad download starts as the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ts.login("13800000001");
        final File image = new File(G.APP_SPLASH + "ad1.png");
        // Removes an image left by an earlier run, so only a new download can make the wait below
        // pass.
        image.delete();
        Robolectric.buildActivity(PHomeActivity.class).setup();
        // The image is written before the check, so waiting for it to have bytes also gives the
        // ad's database row time to be stored.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return image.length() > 0;
            }
        });
        // Reads the first SplashAdBean from the ad database, where the app keeps the ad for the
        // next start.
        SplashAdBean ad = DBUtil.init_AD_DB(RuntimeEnvironment.getApplication()).findFirst(SplashAdBean.class);
        assertEquals("1", ad.id);
        assertTrue(ad.image1.endsWith("/files/splash/ad1.png"));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        // Same setup as the ad test, because the download is written to storage too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ts.login("13800000001");
        // The activity is kept so its shadow can report which intents it started.
        final PHomeActivity a = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text has to carry the server's change notes, which shows the dialog comes
        // from the version the server offered.
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("孩子作业提醒更及时"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work on the main looper so the confirm fragment is attached before it is
        // looked up by its "download" tag.
        shadowOf(Looper.getMainLooper()).idle();
        // not on Wi-Fi: the app asks first
        Fragment ask = a.getSupportFragmentManager().findFragmentByTag("download");
        // Clicking tv_right in that fragment accepts the download, and the test then waits for the
        // install intent.
        ask.getView().findViewById(R.id.tv_right).performClick();

        // The expected target is the app's named package file in G.APP_MUSIC.
        final File apk = new File(G.APP_MUSIC + "乐音+家长端.apk");
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still returns it. The wait holds only once an ACTION_VIEW intent has been started.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                Intent i = shadowOf(a).peekNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction());
            }
        });
        Intent install = shadowOf(a).getNextStartedActivity();
        // This is the standard MIME type for an Android package, which the installer acts on.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // A non-empty file shows the download wrote bytes before the installer was called.
        assertTrue(apk.length() > 0);
    }
}
