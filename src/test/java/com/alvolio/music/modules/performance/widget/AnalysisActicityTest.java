/*
 * Drives AnalysisActicity under Robolectric against the TestServer rule. Each test logs a child in
 * and builds the screen from a bundle holding a PracticePerformanceBean under "flag" and an int
 * "type". It waits until the loaded score or time text appears, then taps one of the screen's
 * controls. The helpers turn asynchronous loading into polling through TestServer.await, and
 * unpack the Intent the screen starts into a flat list of PracticeBean questions so counts and ids
 * can be checked. The first test also carries that Intent into TestingActivity to check what the
 * detail page shows.
 */
package com.alvolio.music.modules.performance.widget;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The score analysis of the parent record types, and the per-question detail it opens in
 * TestingActivity with the child's answer against the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisActicityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * The screen reads its extras from a nested Bundle under the "bundle" key. setup() runs
     * create, start and resume, so the views exist when this returns, but data from the server may
     * still be on its way.
     */
    private AnalysisActicity open(Bundle b) {
        Intent i = new Intent().putExtra("bundle", b);
        return Robolectric.buildActivity(AnalysisActicity.class, i).setup().get();
    }

    /**
     * Only the id of the record bean is set here. Callers add any further keys a given record
     * needs, such as homeworkId and recordId for the homework.
     */
    private static Bundle record(int type, String id) {
        PracticePerformance.PracticePerformanceBean p = new PracticePerformance.PracticePerformanceBean();
        p.id = id;
        Bundle b = new Bundle();
        b.putParcelable("flag", p);
        b.putInt("type", type);
        return b;
    }

    /**
     * Matches the whole text exactly. It is used to know that the server's answer has reached the
     * screen before anything is tapped.
     */
    private static void awaitText(final TextView v, final String want) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return want.equals(v.getText().toString());
            }
        });
    }

    /**
     * The peek leaves the started Intent queued so the condition can be polled. The final get
     * consumes it, so a second call would wait for a further start.
     */
    private static Intent awaitStarted(final AnalysisActicity a) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The questions arrive as a LoadPracticesResponse.Data parcelable inside the "bundle" extra,
     * grouped by two nested integer maps. The loops flatten every inner list, so tests check
     * contents and counts rather than grouping; one outer entry holding one inner list of a single
     * bean gives a list of size 1.
     */
    private static List<PracticeBean> questions(Intent i) {
        LoadPracticesResponse.Data d = i.getBundleExtra("bundle").getParcelable("questions");
        List<PracticeBean> all = new ArrayList<>();
        for (Map<Integer, ArrayList<PracticeBean>> byType : d.questions.values()) {
            for (List<PracticeBean> l : byType.values()) {
                all.addAll(l);
            }
        }
        return all;
    }

    /** 101's second submitted homework: art, the last fill-in answered wrong */
    private AnalysisActicity openArtHomework() {
        ChildScreens.loginWithChild(ts, "101");
        Bundle b = record(1007, "5002");
        b.putString("homeworkId", "302");
        b.putString("recordId", "5002");
        b.putString("practice_id", "5002");
        AnalysisActicity a = open(b);
        // Waiting on the total score keeps the taps in the tests from acting before the record has
        // loaded.
        awaitText((TextView) a.findViewById(R.id.tv_score), "总分: 40分");
        return a;
    }

    @Test
    public void homeworkWrongAnswersOpenTheDetailWithTheRightAnswer() {
        AnalysisActicity a = openArtHomework();

        // tv_error asks for the wrong questions only. In this homework that is the single question
        // 9006, so the flattened list has exactly one entry.
        a.findViewById(R.id.tv_error).performClick();
        Intent detail = awaitStarted(a);
        assertEquals(TestingActivity.class.getName(), detail.getComponent().getClassName());
        List<PracticeBean> wrong = questions(detail);
        assertEquals(1, wrong.size());
        assertEquals("9006", wrong.get(0).qid);

        // the host binds TestingService as the system would
        TestingService service = Robolectric.setupService(TestingService.class);
        // Registering the binder makes a bindService for that component receive this service's
        // onBind result, so TestingActivity connects to a real instance during its setup.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TestingService.class), service.onBind(null));
        TestingActivity t = Robolectric.buildActivity(TestingActivity.class, detail).setup().get();
        // Idling the main looper runs posted work such as the fragment commit, so getFragments()
        // holds the question page.
        shadowOf(Looper.getMainLooper()).idle();
        View page = t.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("正确答案: 梵高,荷兰", ((TextView) page.findViewById(R.id.tv_right)).getText().toString());
        RecyclerView blanks = ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getmRecycler();
        // The RecyclerView creates its rows only once measured and laid out, so it gets an exact
        // 320 by 400 size. Without this, getChildAt(0) would have no row to read.
        blanks.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        blanks.layout(0, 0, 320, 400);
        // The first blank shows the child's own answer, which differs from the right answer
        // asserted just above.
        assertEquals("莫奈", ((TextView) blanks.getChildAt(0).findViewById(R.id.et_fill_in)).getText().toString());
    }

    @Test
    public void tappingAQuestionOfTheGridOpensThatQuestion() {
        AnalysisActicity a = openArtHomework();

        RecyclerView art = (RecyclerView) a.findViewById(R.id.recyclerView_painting);
        // Same layout step as in the first test, taller so that the painting row with its answer
        // sheet is created.
        art.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        art.layout(0, 0, 320, 800);
        // The first row of the painting list holds the GridView answer sheet, one cell per
        // question.
        GridView grid = (GridView) art.getChildAt(0).findViewById(R.id.gv_scantron);
        // the second cell: 9005, answered right
        grid.getAdapter().getView(1, null, grid).performClick();
        // Tapping a single cell starts the detail with just that question. Its correct value "1"
        // marks it as answered right, unlike the one tv_error opens.
        List<PracticeBean> one = questions(awaitStarted(a));
        assertEquals(1, one.size());
        assertEquals("9005", one.get(0).qid);
        assertEquals("1", one.get(0).correct);
    }

    @Test
    public void shareUploadsThePictureOfTheScoreAndHandsItToTheShareStandIn() {
        // The share path needs storage access, so both storage permissions are granted and
        // external storage is reported mounted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChildScreens.loginWithChild(ts, "101");
        Bundle b = record(1007, "5002");
        b.putString("homeworkId", "302");
        b.putString("recordId", "5002");
        AnalysisActicity a = open(b);
        awaitText((TextView) a.findViewById(R.id.tv_score), "总分: 40分");

        // The share result is a toast naming the child, the subject and a score. It is awaited
        // rather than read at once, since it comes after the upload.
        a.findViewById(R.id.image_forward).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ("分享（未接入分享服务）：王小明的艺术作业成绩——20分").equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void examAllQuestionsAndAnExamWithNothingWrong() {
        ChildScreens.loginWithChild(ts, "102");
        // the school exam of 102: 18 + 4 + 16 of 50 points
        Bundle b = record(1005, ts.server.find("child_records", "name", "五年级音乐测验").get("id").getAsString());
        // Adds the origin extra the screen reads next to "flag" and "type".
        b.putInt(ParentType.FROM_TYPE, ParentType.FROM_P_RECORD_SIMULATION);
        AnalysisActicity a = open(b);
        awaitText((TextView) a.findViewById(R.id.tv_score), "总分: 50分");

        // tv_all opens every question whatever its outcome: three here, the three questions whose
        // points the comment above adds up.
        a.findViewById(R.id.tv_all).performClick();
        assertEquals(3, questions(awaitStarted(a)).size());
    }

    @Test
    public void practiceWithoutWrongAnswersHasNothingToAnalyse() {
        ChildScreens.loginWithChild(ts, "101");
        // 名画练习: every answer right
        Bundle b = record(1004, ts.server.find("child_records", "name", "名画练习").get("id").getAsString());
        b.putInt(ParentType.FROM_TYPE, ParentType.FROM_P_RECORD_PRACTICE);
        AnalysisActicity a = open(b);
        // This practice is awaited by its time used rather than a score. The expected text runs
        // 435 seconds through the same StringUtils formatter, so the format is not hard-coded in
        // the test.
        awaitText((TextView) a.findViewById(R.id.tv_time_used), "用时: " + StringUtils.new_friendly_time_second(435));

        // With every answer right, tv_error shows a toast instead of starting a screen.
        a.findViewById(R.id.tv_error).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "没有题目可以解析".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A null peek confirms that no Intent was queued, so the toast is the only response.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }
}
