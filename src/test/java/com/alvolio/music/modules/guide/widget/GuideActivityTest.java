/*
 * Runs the guide screen's update check against a server on port 8080. The storage and location
 * permissions are granted first, then the test waits for the update dialog. The first test reads
 * the dialog's notes and presses done, which must start LoginActivity. The second accepts the
 * update, stops the server and starts the download, which must fail with a toast and leave no
 * download fragment behind.
 */
package com.alvolio.music.modules.guide.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.login.widget.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide checks for an update at the URL of assets/config.xml (the server on 8080): the seeded
 * 1.4.1 is newer than this 1.4.0, so the dialog shows its contents; done goes on to login.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Rule
    public TestServer ts = new TestServer(8080, 0);

    @Test
    public void newerVersionShowsTheDialogThenDoneGoesToLogin() {
        // Granted before the activity is built, since setup() runs the whole start-up, including
        // the permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The check runs against the server, so the dialog appears only some time after setup()
        // returns.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is taken as text and matched by a substring, so other lines in the update
        // notes do not matter.
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("修复已知问题"));

        guide.onDonePressed();
        // getNextStartedActivity returns the intent the guide started when done was pressed.
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadClosesItsProgressAndSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The positive button accepts the update; the looper idle lets the follow-up fragment
        // tagged "DOWNLOAD" be added.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the server is gone when the download starts
        ts.server.stop();
        // Because the server was stopped on the line before, the download request that this tap
        // starts cannot connect.
        guide.getSupportFragmentManager().findFragmentByTag("DOWNLOAD").getView().findViewById(R.id.tv_right).performClick();

        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Waits for the download-failed toast text.
                return "下载失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(guide.getSupportFragmentManager().findFragmentByTag("download"));
    }
}
