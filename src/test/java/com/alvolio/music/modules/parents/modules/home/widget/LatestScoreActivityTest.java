/*
 * Tests the latest score screen for a child whose newest record is a practice, for one whose
 * newest record is an exam, and for one with no records, against a TestServer on its default
 * settings. awaitText and awaitStarted poll until the server's answer shows up as text or as a
 * started intent. The last test empties the server's records and checks both the score screen and
 * the pending homework list.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The latest score: a practice (accuracy), an exam (points, via its analysis), or none yet. */
@RunWith(RobolectricTestRunner.class)
public class LatestScoreActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private static void awaitText(final TextView v, final String want) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return want.equals(v.getText().toString());
            }
        });
    }

    /**
     * Peeks first so the wait does not take the intent off the queue, then takes it to return it.
     */
    private static Intent awaitStarted(final LatestScoreActivity a) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void latestPracticeShowsItsAccuracyAndOpensItsAnalysis() {
        ChildScreens.loginWithChild(ts, "101");
        LatestScoreActivity a = Robolectric.buildActivity(LatestScoreActivity.class).setup().get();
        // 音符练习 today: two of the three songs sung above the pass mark
        awaitText((TextView) a.findViewById(R.id.text_score), "67");
        assertEquals("%", ((TextView) a.findViewById(R.id.text_type)).getText().toString());

        a.findViewById(R.id.text_detail).performClick();
        Intent next = awaitStarted(a);
        assertEquals(AnalysisActicity.class.getName(), next.getComponent().getClassName());
        // Practice analysis is opened with type 1004 and marked as coming from the practice
        // record.
        assertEquals(1004, next.getBundleExtra("bundle").getInt("type"));
        assertEquals(ParentType.FROM_P_RECORD_PRACTICE, next.getBundleExtra("bundle").getInt(ParentType.FROM_TYPE));
    }

    @Test
    public void latestExamShowsPointsAndOpensTheAnalysisAfterItsResult() {
        // Child 102's newest record is an exam, shown in points, "38" with the unit "分".
        ChildScreens.loginWithChild(ts, "102");
        LatestScoreActivity a = Robolectric.buildActivity(LatestScoreActivity.class).setup().get();
        awaitText((TextView) a.findViewById(R.id.text_score), "38");
        assertEquals("分", ((TextView) a.findViewById(R.id.text_type)).getText().toString());

        a.findViewById(R.id.text_detail).performClick();
        // The intent is waited for because it is started only after the exam's result comes back
        // from the server.
        Intent next = awaitStarted(a);
        // Exam analysis is opened with type 1005.
        assertEquals(1005, next.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void aChildWithoutRecordsHasNoScoreAndNoHomework() {
        ChildScreens.loginWithChild(ts, "102");
        // Stores an empty array under child_records so that every screen opened after this finds
        // no records.
        ts.server.db.add("child_records", new JsonArray());
        final LatestScoreActivity a = Robolectric.buildActivity(LatestScoreActivity.class).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.findViewById(R.id.text_no_score).getVisibility() == View.VISIBLE;
            }
        });
        // With no score there is nothing to open, so the detail link is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.text_detail).getVisibility());

        // Built while the records are still empty, so the pending list has nothing to show.
        final ChildWaitDoneHomeworkActivity w = Robolectric.buildActivity(ChildWaitDoneHomeworkActivity.class).setup().get();
        final EasyRecyclerView list = (EasyRecyclerView) w.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getEmptyView().getVisibility() == View.VISIBLE;
            }
        });
        // Runs the looper for 100 ms before the count is read, so it counts the list that was
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, ((RecyclerArrayAdapter<?>) list.getmRecycler().getAdapter()).getCount());
    }
}
