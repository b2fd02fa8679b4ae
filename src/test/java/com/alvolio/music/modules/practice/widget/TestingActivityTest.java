package com.alvolio.music.modules.practice.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.constants.G;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering: the question can be collected and un-collected (QUESTIONCOLLECTION,
 * DELQUESTIONCOLLECTION); opened from the error book the same button deletes it there
 * (DELERRORQUESTION); 答题卡 hands the questions to the answer sheet; the question audio is
 * fetched and played through the bound TestingService.
 */
@RunWith(RobolectricTestRunner.class)
public class TestingActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private TestingService service;

    /** Manual practice of 美术·填空题 (question 1308), opened with the given type */
    private TestingActivity open(int type) {
        return open(type, 7);
    }

    /** Manual practice of the type at this row of PracticeActivity */
    private TestingActivity open(int type, int row) {
        ts.login("13900000001");
        PracticeActivity p = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        shadowOf((ListView) p.findViewById(R.id.lv_type)).performItemClick(row);
        Intent intent = PracticeTestSupport.awaitStarted(p);
        intent.getBundleExtra("bundle").putInt("type", type);
        bindService();
        return Robolectric.buildActivity(TestingActivity.class, intent).setup().get();
    }

    /** The question audio plays through the bound TestingService */
    private void bindService() {
        service = Robolectric.buildService(TestingService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TestingService.class), service.binder);
    }

    private static void awaitText(final TextView tv, final String text) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return text.equals(tv.getText().toString());
            }
        });
    }

    @Test
    public void theQuestionAudioIsFetchedAndPlayedByTheService() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // a staged practice of 三年级上; paging to question 1302 (高音模唱) plays its audio, the
        // server's tone
        ts.login("13900000001");
        PrimaryPracticeActivity p = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        shadowOf((ListView) p.findViewById(R.id.lv_stage)).performItemClick(4);
        Intent intent = PracticeTestSupport.awaitStarted(p);
        bindService();
        TestingActivity a = Robolectric.buildActivity(TestingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return service.mMediaPlayer != null && service.mMediaPlayer.isPlaying();
            }
        });
        assertTrue(new File(G.APP_MUSIC, "tone.wav").length() > 0);
    }

    @Test
    public void collectAndUncollectTheQuestion() {
        // 美术·填色题 (question 1307)
        TestingActivity a = open(ComeInTypeConstants.PRACTICE, 6);
        TextView collect = (TextView) a.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        a.findViewById(R.id.ll_collect).performClick();
        awaitText(collect, "已收藏");
        JsonObject f = ts.server.find("study_favorites", "qid", "1307");
        assertEquals("101", f.get("uid").getAsString());
        a.findViewById(R.id.ll_collect).performClick();
        awaitText(collect, "收藏");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(ts.server.find("study_favorites", "qid", "1307"));
    }

    @Test
    public void fromTheErrorBookTheQuestionIsDeleted() {
        JsonObject e = new JsonObject();
        e.addProperty("uid", "101");
        e.addProperty("qid", "1308");
        ts.server.table("study_errors").add(e);
        TestingActivity a = open(ComeInTypeConstants.ERRORLIBRARY);
        assertEquals("删除", ((TextView) a.findViewById(R.id.tv_collect)).getText().toString());
        a.findViewById(R.id.ll_collect).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ts.server.find("study_errors", "qid", "1308") == null;
            }
        });
    }

    @Test
    public void answerSheetCountsTheUnansweredQuestions() {
        TestingActivity a = open(ComeInTypeConstants.PRACTICE);
        a.findViewById(R.id.ll_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sheet = shadowOf(a).getNextStartedActivity();
        assertEquals(ScantronActivity.class.getName(), sheet.getComponent().getClassName());
        Bundle b = sheet.getBundleExtra("bundle");
        assertEquals(1, b.getInt("sum"));
        assertNotNull(b.getString("practice_id"));
    }
}
