/*
 * Follows one homework from answer to record against the TestServer rule. PracticeTestSupport
 * feeds sung or silent input and drives TestingActivity, and awaitRows waits on each list screen.
 * The order matters: 1302 is answered while sound is on, 1304 after switching to silence and
 * replaying its rhythm, and only then is the sheet submitted. The test then checks the server's
 * error table, the record list, the shrunken open list and the analysis total.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.practice.widget.PracticeTestSupport;
import com.alvolio.music.modules.practice.widget.RhythmFragment;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An open homework answered on the answering screen and submitted from the answer sheet
 * (HOMEWORKTESTRESULT): scored by the server, it leaves the open list and heads the record list
 * with its score.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubmitTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Waits for exactly count items and at least one laid-out child, because callers tap or read
     * child views right after it returns.
     */
    private static RecyclerView awaitRows(android.app.Activity a, final int count) {
        final RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == count && list.getChildCount() >= 1;
            }
        });
        return list;
    }

    @Test
    public void submittedHomeworkMovesToTheRecords() {
        // 节奏练习 (502): 1302 sung on entry, then 1304 tapped to its background in silence
        PracticeTestSupport.sing(8000);
        ts.login("13900000001");
        MyHomeWorkActivity open = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        // Row 1 is 节奏练习, id 502. The other open homework, 美术填色作业, is the one still listed after
        // submission.
        awaitRows(open, 2).getChildAt(1).performClick();
        Intent testing = shadowOf(open).getNextStartedActivity();
        TestingActivity answering = PracticeTestSupport.open(testing);
        PracticeTestSupport.awaitAnswered(PracticeTestSupport.question(testing, "1302"));
        // Silence is set before moving to page 1, so 1304 is answered with no input, as the
        // comment above describes.
        PracticeTestSupport.sing(0);
        ((ViewPager) answering.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the ViewPager create the page-1 fragment, so the loop below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        // Only RhythmFragment pages get the replay tap. Other fragments in the manager are
        // skipped.
        for (Fragment f : answering.getSupportFragmentManager().getFragments()) {
            if (f instanceof RhythmFragment) {
                f.getView().findViewById(R.id.ib_replay).performClick();
            }
        }
        PracticeTestSupport.awaitAnswered(PracticeTestSupport.question(testing, "1304"));
        PracticeTestSupport.submit(PracticeTestSupport.toSheet(answering), "是否确定提交当前成绩？");
        // 1304, the question answered in silence, ends up in the server's study_errors table after
        // submission.
        assertNotNull(ts.server.find("study_errors", "qid", "1304"));

        HomeWorkRecordActivity records = Robolectric.buildActivity(HomeWorkRecordActivity.class).setup().get();
        // The record list's first page holds 10 rows, and the submitted homework must be first
        // among them.
        RecyclerView list = awaitRows(records, 10);
        HomeWorkRecordBean done = (HomeWorkRecordBean) ((RecyclerArrayAdapter) list.getAdapter()).getItem(0);
        assertEquals("502", done.homeworks_id);
        // 10.0 is the score the server stored for the submission, with 1304 counted as an error
        // above.
        assertEquals("10.0", done.score);
        assertEquals("节奏练习", done.name);

        MyHomeWorkActivity after = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        // The open list drops from 2 rows to 1 once 502 is done.
        RecyclerView left = awaitRows(after, 1);
        assertEquals("美术填色作业", ((TextView) left.getChildAt(0).findViewById(R.id.tv_work_name)).getText().toString());

        // its analysis finds the questions answered (out of 20 points)
        list.getChildAt(0).performClick();
        final AnalysisActicity analysis = Robolectric.buildActivity(AnalysisActicity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // tv_all becomes enabled only once the analysis data is in, so the score is read
                // after this wait.
                return analysis.findViewById(R.id.tv_all).isEnabled();
            }
        });
        assertEquals("总分: 20分", ((TextView) analysis.findViewById(R.id.tv_score)).getText().toString());
    }
}
