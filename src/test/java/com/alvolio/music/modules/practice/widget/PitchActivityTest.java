/*
 * Follows a sung answer from its analysis to playback. The model fetches the question analysis,
 * OkHttpNetCenter downloads the recording into G.APP_MUSIC, and PitchActivity opens with that file
 * name and the question's detail JSON. The service binder is registered with the application
 * before the activity is set up, so the activity's bind returns the very player the test checks.
 * The recording's media info is registered before the service opens the file.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.enums.PracticeType;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.RecordTag;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpDownloadHandler;
import com.alvolio.music.common.views.pitch.MusicPitchUserBean;
import com.alvolio.music.common.views.pitch.MusicSystemJBean;
import com.alvolio.music.common.views.pitch.PitchPlayMusicService;
import com.alvolio.music.common.views.pitch.PitchView;
import com.alvolio.music.modules.performance.model.PerformanceAnalysisModelImpl;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PitchActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void theSungRecordingPlaysUnderItsPitchLines() {
        ts.login("13900000001");
        // the analysis of the student's exam 1391, question 1301, as the analysis screens ask it
        PracticeErrorQuestionAnalyzeRequest req = new PracticeErrorQuestionAnalyzeRequest();
        req.id = "1391";
        req.type = 1;
        req.qid = 1301;
        req.student_id = 101;
        req.reqType = PracticeType.SIMULATION;
        // One-element arrays let the anonymous callbacks hand values out, since captured locals
        // must be effectively final.
        final PracticeBean[] got = new PracticeBean[1];
        // no screen is current here, so the answer comes back through the tagged callback
        new PerformanceAnalysisModelImpl(null).getPracticeErrorQuestionAnalyze(req, new TransactionListener() {
            @Override
            public void onSuccess(String data, Object tag) {
                // Only the first analyzed question of the reply is used.
                got[0] = JsonUtils.deserialize(data, PracticeErrorQuestionAnalyzeResponse.class).data.get(0);
            }
        });
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return got[0] != null;
            }
        });
        // the recording is fetched into G.APP_MUSIC as BaseTestingFragment.downloadWithProgress does
        final String name = StringUtils.getHttpFileName(got[0].upload_answer);
        final boolean[] saved = new boolean[1];
        // Progress and failure are ignored here; success is signalled only through the download
        // handler, which stores the file under name.
        OkHttpNetCenter.getInstance().downloadWithTag(got[0].upload_answer, new UIProgressListener() {
            public void onUIProgress(long c, long l, boolean done, Object tag) {
            }

            public void onFailed(Object tag) {
            }
        }, new TransactionOkHttpDownloadHandler(new TransactionListener() {
            @Override
            public void onSuccess(String data, Object tag) {
                saved[0] = true;
            }
        }, name), new RecordTag(got[0].upload_answer));
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return saved[0];
            }
        });
        // The downloaded file is read from G.APP_MUSIC under the name taken from the URL.
        File file = new File(G.APP_MUSIC + File.separator + name);
        assertTrue(file.length() > 0);
        // the platform player under Robolectric: the downloaded file lasts 1 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // the service as Robolectric binds it, opened on the file the screen names
        PitchPlayMusicService.MusicBinder player = (PitchPlayMusicService.MusicBinder) Robolectric
                .buildService(PitchPlayMusicService.class).create().get().onBind(new Intent().putExtra("fileName", name));
        // Any bindService for PitchPlayMusicService now connects to this binder, so the activity
        // and the assertions share one player.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PitchPlayMusicService.class), player);

        // the bundle BaseTestingFragment builds when the recording row is tapped
        Bundle bundle = new Bundle();
        bundle.putString("fileName", name);
        bundle.putString("json", got[0].detail);
        PitchActivity a = Robolectric.buildActivity(PitchActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // Runs the posted bind callback and the loading of the pitch data before the views are
        // read.
        ShadowLooper.idleMainLooper();

        PitchView pv = (PitchView) a.findViewById(R.id.pv_view);
        // systemList and userList are private to PitchView and are read by reflection.
        List<MusicSystemJBean> system = ReflectionHelpers.getField(pv, "systemList");
        List<MusicPitchUserBean> user = ReflectionHelpers.getField(pv, "userList");
        // the reference notes in their two runs of j: n 1 and n 3, then n 5
        assertEquals(2, system.size());
        assertEquals(2, system.get(0).PList.size());
        assertEquals(5, system.get(1).PList.get(0).n);
        // the sung samples that hit a reference note in its time: n 1 at 100 ms and n 5 at 800 ms
        assertEquals(2, user.size());
        assertEquals(800f, user.get(1).t, 0);
        SeekBar bar = (SeekBar) a.findViewById(R.id.sb_proess);
        // The bar's maximum equals the file's 1000 ms duration, so progress is in milliseconds.
        assertEquals(1000, bar.getMax());

        ImageView state = (ImageView) a.findViewById(R.id.iv_music_state);
        // One tap starts playback and swaps the icon to the stop image.
        state.performClick();
        assertTrue(player.getPlayerState());
        assertEquals(R.mipmap.music_stop, shadowOf(state.getDrawable()).getCreatedFromResId());
        // dragging the bar pauses and seeks
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        bar.setProgress(500);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertTrue(!player.getPlayerState());
        // Playback is paused and the player sits at 500 ms, the dragged progress.
        assertEquals(500, player.getPosition());
    }
}
