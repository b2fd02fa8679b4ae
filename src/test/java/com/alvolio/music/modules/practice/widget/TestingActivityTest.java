/*
 * Drives the answering screen under Robolectric against the TestServer rule. Each test opens a
 * practice from PracticeActivity's type list or PrimaryPracticeActivity's stage list, then reopens
 * the captured start intent as a TestingActivity through PracticeTestSupport. It then acts on the
 * page and checks the views or the server tables study_results, study_favorites and study_errors.
 * Work done in the background is waited on with TestServer.await polling a Condition rather than
 * with fixed sleeps. The practice, open and lastResult helpers share the ts rule, and practice
 * logs in before it builds the list screen.
 */
package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering: the question can be collected and un-collected (QUESTIONCOLLECTION,
 * DELQUESTIONCOLLECTION); opened from the error book the same button deletes it there
 * (DELERRORQUESTION); the question audio is fetched and played through the bound TestingService;
 * typed blanks and a recorded song are the answers that the answer sheet submits, its score on
 * its own page and its recording in the record's analysis; a rhythm question starts from its play
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class TestingActivityTest {

    /**
     * The JUnit rule supplies the server whose tables, read through server.table and server.find,
     * the assertions check after the app's requests.
     */
    @Rule
    public TestServer ts = new TestServer();

    /** Manual practice of the type at this row, the screen as the student opens it */
    private Intent practice(int row) {
        ts.login("13900000001");
        PracticeActivity p = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        // Clicking the row starts the practice, but Robolectric only records the start.
        // awaitStarted therefore returns the Intent for the caller to open or edit first.
        shadowOf((ListView) p.findViewById(R.id.lv_type)).performItemClick(row);
        return PracticeTestSupport.awaitStarted(p);
    }

    private JsonObject lastResult() {
        // The last row is the newest submission, because each submit appends to the table; with an
        // empty table get(-1) throws.
        return ts.server.table("study_results").get(ts.server.table("study_results").size() - 1).getAsJsonObject();
    }

    /** Manual practice of 美术·填空题 (question 1308), opened with the given type */
    private TestingActivity open(int type) {
        return open(type, 7);
    }

    /** Manual practice of the type at this row of PracticeActivity, opened with the given type */
    private TestingActivity open(int type, int row) {
        Intent intent = practice(row);
        // The bundle is changed before the intent is opened, so the activity reads this type
        // instead of the one PracticeActivity put there; ERRORLIBRARY, for example, turns the
        // collect label into 删除.
        intent.getBundleExtra("bundle").putInt("type", type);
        return PracticeTestSupport.open(intent);
    }

    /** The page of the question at this index */
    @Test
    public void theQuestionAudioIsFetchedAndPlayedByTheService() {
        // a staged practice of 三年级上; paging to question 1302 (高音模唱) plays its audio, the
        // server's tone
        ts.login("13900000001");
        PrimaryPracticeActivity p = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        shadowOf((ListView) p.findViewById(R.id.lv_stage)).performItemClick(4);
        // Declared final so the anonymous Condition below can reach its service.
        final TestingActivity a = PracticeTestSupport.open(PracticeTestSupport.awaitStarted(p));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Polls until the bound service's player exists and is playing; the null check covers
        // polls made before the service has created its player.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.mTestingService.mMediaPlayer != null && a.mTestingService.mMediaPlayer.isPlaying();
            }
        });
        // The fetched audio is stored in G.APP_MUSIC; a non-empty tone.wav shows the download was
        // written to disk.
        assertTrue(new File(G.APP_MUSIC, "tone.wav").length() > 0);
    }

    @Test
    public void anAudioCutOffMidwayOffersToReload() throws Exception {
        // 演唱题 1301's audio comes from a server that declares 1000 bytes, sends 10 and closes
        final ServerSocket cut = new ServerSocket(0);
        // A one-shot HTTP server on a free port, since port 0 picks any free one. It reads the
        // request headers, then declares 1000 body bytes, sends only 10 and closes, so the
        // client's read ends short.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Socket s = cut.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // readLine gives the empty string at the blank line that ends the headers. A
                    // null from an early close would throw here, and the catch swallows it.
                    while (!in.readLine().isEmpty()) {
                    }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
                    s.close();
                } catch (Exception ignored) {
                }
            }
        }).start();
        // Points question 1301's answer JSON at the cut server, so its background_file is the
        // truncated download.
        ts.server.find("study_questions", "id", "1301").addProperty("answer", "{\"background_file\": \"http://127.0.0.1:"
                + cut.getLocalPort() + "/cut.wav\", \"start\": \"0\", \"end\": \"1\", \"mid_file\": \"\"}");
        TestingActivity a = PracticeTestSupport.open(practice(0));
        // A short download must leave the countdown label offering a reload, show a 网络异常 toast and
        // leave no partial cut.wav behind.
        PracticeTestSupport.awaitText((TextView) PracticeTestSupport.page(a, 0).findViewById(R.id.tb_time_remaining), "点击重新加载");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(G.APP_MUSIC, "cut.wav").exists());
        // Frees the port the cut server listened on.
        cut.close();
    }

    @Test
    public void aRhythmQuestionIsStartedByItsPlayButton() {
        // 音乐·节奏题 (1304): the play button shows, and tapping it starts the tapping
        final TestingActivity a = open(ComeInTypeConstants.PRACTICE, 3);
        // Idling the main looper runs the pending layout, so the play button has a measured width
        // to check.
        shadowOf(Looper.getMainLooper()).idle();
        View play = PracticeTestSupport.page(a, 0).findViewById(R.id.ib_replay);
        assertTrue(play.isShown() && play.getWidth() > 0);
        play.performClick();
        // The tap shows the tapping dialog, found by its DialogBitFragment tag once its
        // transaction has run.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.getSupportFragmentManager().findFragmentByTag("DialogBitFragment") != null;
            }
        });
    }

    @Test
    public void collectAndUncollectTheQuestion() {
        // 美术·填色题 (question 1307)
        TestingActivity a = open(ComeInTypeConstants.PRACTICE, 6);
        // tv_collect shows the state while ll_collect takes the click; the label changes only
        // after the server answers, hence awaitText.
        TextView collect = (TextView) a.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        a.findViewById(R.id.ll_collect).performClick();
        PracticeTestSupport.awaitText(collect, "已收藏");
        JsonObject f = ts.server.find("study_favorites", "qid", "1307");
        assertEquals("101", f.get("uid").getAsString());
        a.findViewById(R.id.ll_collect).performClick();
        PracticeTestSupport.awaitText(collect, "收藏");
        // Un-collecting removes the study_favorites row, so find returns null rather than a
        // flagged row.
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(ts.server.find("study_favorites", "qid", "1307"));
    }

    @Test
    public void fromTheErrorBookTheQuestionIsDeleted() {
        // Seeds an error-book row for user 101 and question 1308 directly in the server, so
        // opening from the error book has something to delete.
        JsonObject e = new JsonObject();
        e.addProperty("uid", "101");
        e.addProperty("qid", "1308");
        ts.server.table("study_errors").add(e);
        TestingActivity a = open(ComeInTypeConstants.ERRORLIBRARY);
        assertEquals("删除", ((TextView) a.findViewById(R.id.tv_collect)).getText().toString());
        a.findViewById(R.id.ll_collect).performClick();
        // The click only sends the request, so the deletion is confirmed by polling the table.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ts.server.find("study_errors", "qid", "1308") == null;
            }
        });
    }

    @Test
    public void typedBlanksAreTheAnswer() {
        // 美术·填空题 (1308, 10 points): nothing typed is unanswered
        Intent intent = practice(7);
        TestingActivity a = PracticeTestSupport.open(intent);
        // Finishing with nothing typed starts the answer sheet with a sum of 1, question 1308
        // counted as unanswered.
        a.findViewById(R.id.ll_finish).performClick();
        // Runs the click's posted work so that the sheet's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getBundleExtra("bundle").getInt("sum"));

        // Typed in this order, the three blanks earn 1308's full 10 points, and the confirm text
        // carries no unanswered count.
        PracticeTestSupport.type(a, "红", "黄", "蓝");
        ScantronActivity sheet = PracticeTestSupport.toSheet(a);
        PracticeTestSupport.submit(sheet, "是否确定提交当前成绩？");
        assertEquals(10.0, lastResult().get("score").getAsDouble(), 0.001);

        // the same blanks in another order score nothing
        a = PracticeTestSupport.open(practice(7));
        PracticeTestSupport.type(a, "红", "蓝", "黄");
        PracticeTestSupport.submit(PracticeTestSupport.toSheet(a), "是否确定提交当前成绩？");
        assertEquals(0.0, lastResult().get("score").getAsDouble(), 0.001);
        assertEquals(1, lastResult().get("wrong_num").getAsInt());
    }

    @Test
    public void aSungAnswerIsScoredFromItsRecording() {
        // 音乐·演唱题 (1301): its audio, 3 s, the countdown, then the student sings for its span
        PracticeTestSupport.sing(8000);
        Intent intent = practice(0);
        TestingActivity a = PracticeTestSupport.open(intent);
        PracticeBean sung = PracticeTestSupport.question(intent, "1301");
        // Waits until scoring the recording has filled the question's select; the page's 正确率 text
        // then reflects it.
        PracticeTestSupport.awaitAnswered(sung);
        final TextView result = (TextView) a.findViewById(R.id.tv_result);
        PracticeTestSupport.awaitText(result, "正确率:  100%");
        PracticeTestSupport.submit(PracticeTestSupport.toSheet(a), "是否确定提交当前成绩？");
        assertEquals(10.0, lastResult().get("score").getAsDouble(), 0.001);

        // the record's 全部解析 has the recording, and plays it
        PracticePerformance.PracticePerformanceBean record = new PracticePerformance.PracticePerformanceBean();
        // A record holding only the submission's id is what AnalysisActicity gets under flag in
        // the bundle, together with a type.
        record.id = lastResult().get("id").getAsString();
        Bundle b = new Bundle();
        b.putParcelable("flag", record);
        b.putInt("type", 1004);
        final AnalysisActicity analysis = Robolectric.buildActivity(AnalysisActicity.class, new Intent().putExtra("bundle", b)).setup().get();
        // Waits for tv_all to be enabled before clicking it, since the analysis loads in the
        // background.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return analysis.findViewById(R.id.tv_all).isEnabled();
            }
        });
        analysis.findViewById(R.id.tv_all).performClick();
        // The storage permissions are granted before the detail screen is built, since that screen
        // reads and plays the stored recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final TestingActivity detail = PracticeTestSupport.open(PracticeTestSupport.awaitStarted(analysis));
        final View recording = PracticeTestSupport.page(detail, 0).findViewById(R.id.rl_record);
        // rl_record becomes enabled once the recording is found, and the hidden tv_no_record
        // confirms that it was.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return recording.isEnabled();
            }
        });
        assertFalse(PracticeTestSupport.page(detail, 0).findViewById(R.id.tv_no_record).isShown());
        recording.performClick();
        // Clicking the recording plays it through the same service player that plays question
        // audio.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return detail.mTestingService.mMediaPlayer != null && detail.mTestingService.mMediaPlayer.isPlaying();
            }
        });

        // silence scores lower than the tone
        PracticeTestSupport.sing(0);
        intent = practice(0);
        PracticeTestSupport.open(intent);
        PracticeBean silent = PracticeTestSupport.question(intent, "1301");
        PracticeTestSupport.awaitAnswered(silent);
        // select holds the scored value as an integer string, so the silent try must parse lower
        // than the sung one from earlier.
        assertTrue(Integer.parseInt(silent.select) < Integer.parseInt(sung.select));
    }
}
