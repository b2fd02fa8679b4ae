/*
 * Checks the student's homework records screen against the TestServer rule. It builds
 * HomeWorkRecordActivity, waits for ten records and for rows to be laid out, and reads the top
 * row. It then opens the top row's remark dialog and starts the analysis screen from a tap on that
 * row. Each server-dependent step is a poll through TestServer.await.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's done homework, newest first: the teacher's remark, and the analysis of one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkRecordActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void showsRemarkAndOpensAnalysis() {
        ts.login("13900000001");
        HomeWorkRecordActivity activity;
        // the page comes after the list was laid out without it: the list still starts at its top
        synchronized (ts.server.db) {
            activity = Robolectric.buildActivity(HomeWorkRecordActivity.class).setup().get();
        }
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getmRecycler();
        // There are two waits: the adapter must first hold its 10 records, then layout must add at
        // least two child views before rows can be read by child index.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == 10;
            }
        });
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getChildCount() >= 2;
            }
        });
        // getChildAt(0) is the top visible row, so this also checks that the list did not scroll
        // away from its start when the page arrived.
        assertEquals("第1次音乐作业", ((TextView) list.getChildAt(0).findViewById(R.id.tv_work_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_remark).performClick();
        // The remark dialog may appear only after the main looper runs, so the test polls for it
        // instead of reading it at once.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("节奏掌握得很好，音准还要加强。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnalysisActicity.class.getName(), next.getComponent().getClassName());
        // The analysis screen receives type 1007 inside the "bundle" extra.
        assertEquals(1007, next.getBundleExtra("bundle").getInt("type"));
        final AnalysisActicity analysis = Robolectric.buildActivity(AnalysisActicity.class, next).setup().get();
        final TextView score = (TextView) analysis.findViewById(R.id.tv_score);
        // The score text starts with 总分 only after the analysis has loaded, so this poll waits for
        // that load. A timeout here means the score never arrived.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return score.getText().toString().startsWith("总分");
            }
        });
    }
}
