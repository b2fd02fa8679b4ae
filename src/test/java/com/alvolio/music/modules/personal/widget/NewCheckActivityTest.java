/*
 * Walks the device check screens with ShadowMediaPlayer, whose provider gives every data source a
 * 1000 ms track with no preparation delay. The first test taps the "can hear" button, builds
 * CheckMicrophoneActivity from the intent that was started, and taps its start button twice. The
 * second tap must open SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP. The second test turns a
 * wired headset on, leaves and re-enters the check screen through its controller, taps "cannot
 * hear", and advances the main looper past the track's end to see the finished-playing toast.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device check: hearing the test tune leads to the microphone test, whose second tap goes
 * back to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCheckActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void headsetThenMicrophoneThenSettings() {
        ts.login("13900000001");
        // MediaInfo(1000, 0) means a 1000 ms duration and no preparation delay for any source.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        NewCheckActivity check = Robolectric.buildActivity(NewCheckActivity.class).setup().get();
        check.findViewById(R.id.tv_can).performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(CheckMicrophoneActivity.class.getName(), next.getComponent().getClassName());

        // Passing the started intent gives the microphone screen the same extras it would get in
        // the app.
        CheckMicrophoneActivity microphone = Robolectric.buildActivity(CheckMicrophoneActivity.class, next).setup().get();
        microphone.findViewById(R.id.tv_start).performClick();
        microphone.findViewById(R.id.tv_start).performClick();
        Intent settings = shadowOf(microphone).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // assertEquals on getFlags demands exactly this flag and no other.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, settings.getFlags());
        microphone.finish();
    }

    @Test
    public void backFromTheMicrophoneCannotHearPlaysTheTuneToItsEnd() {
        ts.login("13900000001");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        ActivityController<NewCheckActivity> c = Robolectric.buildActivity(NewCheckActivity.class).setup();
        c.get().findViewById(R.id.tv_can).performClick();
        // Pausing, stopping and restarting replays the return from the microphone screen, so the
        // check screen's resume path runs again before the next tap.
        c.pause().stop().restart().start().resume();
        c.get().findViewById(R.id.tv_cannot).performClick();
        // 1500 ms is more than the 1000 ms track, so the completion callback fires and raises the
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("音乐播放完", ShadowToast.getTextOfLatestToast());
    }
}
