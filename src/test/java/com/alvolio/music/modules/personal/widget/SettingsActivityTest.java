/*
 * Covers the settings screen and the screens it links to. setUp finishes every activity tracked by
 * AppManager, clears the static logout flag and logs in the 13800000001 account. Every interaction
 * goes through click, which idles the main looper so posted work runs before the assertions. The
 * tests check the notice toggles in the preferences, the logout sequence and each row's target.
 * They also cover the check flow with and without a headset, and cache cleaning, read through
 * CleanView's private text field.
 */
package com.alvolio.music.modules.personal.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.service.ParentService;
import com.alvolio.music.common.views.CleanView;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.login.widget.RegistActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.AccountManagerActivity;
import com.alvolio.music.utils.DataCleanManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the notice switches, logout, its links, the headset and microphone check and the
 * cache cleaning.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Before
    public void setUp() {
        // AppManager keeps activities from earlier tests in a static stack; finishing them first
        // keeps logout and finish checks limited to this test's screens.
        AppManager.getAppManager().finishAllActivity();
        // isLogOut is static, so a logout in one test would otherwise leak into the next.
        BaseApplication.isLogOut = false;
        ts.login("13800000001");
    }

    @Test
    public void switchesAreKeptAndLogoutStopsTheServiceAndClearsTheLogin() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(screen.findViewById(R.id.tb_ring));
        click(screen.findViewById(R.id.tb_commit));
        // The default passed to getBoolean is true, so reading false proves each toggle wrote its
        // key.
        assertFalse(BaseApplication.getPreferences().getBoolean("ring", true));
        assertFalse(BaseApplication.getPreferences().getBoolean("commit", true));

        click(screen.findViewById(R.id.tv_logout));
        // Logout first asks for confirmation; the positive button confirms it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming logout must stop ParentService, erase the stored login, open LoginActivity
        // and finish the settings screen.
        assertEquals(ParentService.class.getName(),
                shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertNull(AppContext.getInstance().getLoginInfoFromDb());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linksOpenPasswordChangeAccountsCheckAndCleaning() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent password = open(screen, R.id.rl_mod_password, RegistActivity.class);
        // The password row reuses RegistActivity and passes flag 3 inside the "bundle" extra.
        assertEquals(3, password.getBundleExtra("bundle").getInt("flag"));
        open(screen, R.id.rl_account_manager, AccountManagerActivity.class);
        open(screen, R.id.rl_check, CheckActivity.class);
        open(screen, R.id.rl_clear, ClearMemoryActivity.class);
    }

    @Test
    public void checkAsksForTheHeadsetThenGoesOnToTheMicrophone() {
        // the test tune as a 3 s track
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // 3000 ms duration, no preparation delay.
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        CheckActivity screen = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // Idling lets the posted headset dialog be added under the tag "check".
        shadowOf(Looper.getMainLooper()).idle();
        // no headset: the dialog asks for one
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("check") != null);

        ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // A fresh activity is built because the first one already checked for a headset during
        // setup.
        screen = Robolectric.buildActivity(CheckActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_can));
        // Here the microphone step is a fragment inside fl_content, not a separate activity.
        Fragment step = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(step instanceof CheckMicrophoneFragment);
        TextView start = (TextView) screen.findViewById(R.id.tv_start);
        click(start);
        // The first tap runs the check and relabels the button with check_done; the second tap
        // finishes the screen.
        assertEquals(screen.getString(R.string.check_done), start.getText().toString());
        click(start);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cleaningEmptiesTheMusicCacheAndShowsItsSize() throws Exception {
        final File dir = new File(G.APP_MUSIC);
        // Emptying the folder first means only the file written below is counted.
        DataCleanManager.deleteFolderFile(G.APP_MUSIC, false);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "song.mp3"));
        // 3 × 1024 × 1024 = 3,145,728 bytes, which the view shows as "3.00MB"; after cleaning it
        // shows "0.0MB", a different format.
        out.write(new byte[3 * 1024 * 1024]);
        out.close();

        ClearMemoryActivity screen = Robolectric.buildActivity(ClearMemoryActivity.class).setup().get();
        CleanView size = (CleanView) screen.findViewById(R.id.sinking);
        assertEquals("3.00MB", shown(size));
        click(screen.findViewById(R.id.tv_clear));

        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Both the toast and an empty folder are required, since the deletion may finish
                // at a different moment than the toast.
                return "清理完成".equals(ShadowToast.getTextOfLatestToast()) && dir.listFiles().length == 0;
            }
        });
        assertEquals("0.0MB", shown(size));
    }

    /**
     * Taps a row and asserts that the next started activity is the given class, returning its
     * intent for further checks.
     */
    private static Intent open(SettingsActivity screen, int row, Class<?> target) {
        click(screen.findViewById(row));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String shown(CleanView view) throws Exception {
        // Reflection reads the private field, so renaming it in CleanView breaks this test.
        Field text = CleanView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(view);
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs the messages the click posted, so callers can assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
