/*
 * Runs PerformanceActivity as a logged-in student. The first test reads the practice list on its
 * first page and follows a row into AnalysisActicity. The second submits an exam through
 * ScantronActivity, then finds it on the second page. Lists are read from the RecyclerView inside
 * each EasyRecyclerView and polled until both the adapter count and the number of attached
 * children are large enough, because rows arrive from TestServer after setup. Each controller a
 * test builds is paused, stopped and destroyed at its end.
 */
package com.alvolio.music.modules.performance.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.ScantronActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's own records: the practice tab lists the practices with their count, and a tapped
 * one opens its analysis with its accuracy; an exam the student submitted heads the exam tab and
 * its analysis shows its score.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void listsPracticesAndOpensTheAnalysis() {
        ts.login("13900000001");
        Bundle bundle = new Bundle();
        // PerformanceActivity reads a Parcelable list under "udpMessages" from its bundle; an
        // empty list is passed here.
        bundle.putParcelableArrayList("udpMessages", new ArrayList<android.os.Parcelable>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformanceActivity.class).putExtra("bundle", bundle);
        ActivityController<PerformanceActivity> controller = Robolectric.buildActivity(PerformanceActivity.class, intent).setup();
        PerformanceActivity activity = controller.get();
        // findViewById from the viewpager returns the first recyclerView in its tree, the practice
        // page's list.
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.viewpager)
                .findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // A count of 8 shows the data arrived. At least 3 children guarantees child 0,
                // which carries tv_count, and child 1, which is tapped below.
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == 8 && list.getChildCount() >= 3;
            }
        });
        assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A practice row starts the analysis with type 1 in its bundle.
        assertEquals(1, next.getBundleExtra("bundle").getInt("type"));
        ActivityController<AnalysisActicity> analysis = Robolectric.buildActivity(AnalysisActicity.class, next).setup();
        final View all = analysis.get().findViewById(R.id.tv_all);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // tv_all turning enabled is taken as the sign that the analysis has finished
                // loading.
                return all.isEnabled();
            }
        });
        // the ring fills up to the practice's accuracy (2 of 3 right)
        final DonutProgress ring = (DonutProgress) analysis.get().findViewById(R.id.dp_progress);
        // 2 of 3 is 66.67 percent, and the test expects the ring to show 67.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ring.getProgress() == 67;
            }
        });
        // closed, so their fragments leave the event bus
        analysis.pause().stop().destroy();
        // The list screen is closed after the analysis it started.
        controller.pause().stop().destroy();
    }

    @Test
    public void anExamTheStudentSubmittedIsListedWithItsScore() {
        ts.login("13900000003");
        // paper 1 on the answer sheet as TestingActivity hands it on, every question sung at 80%
        LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
        // Three sung questions are built by hand, each with stype 1 and select "80".
        ArrayList<PracticeBean> sung = new ArrayList<>();
        for (String id : new String[]{"1301", "1303", "1304"}) {
            PracticeBean q = new PracticeBean();
            q.id = id;
            q.stype = 1;
            q.select = "80";
            sung.add(q);
        }
        // Outer key 1 maps to an inner map whose key 3 holds the list. This is the same two-level
        // shape the questions helper in AnalysisActicityTest flattens.
        data.questions = new LinkedHashMap<>();
        data.questions.put(1, new LinkedHashMap<Integer, ArrayList<PracticeBean>>());
        data.questions.get(1).put(3, sung);
        Bundle b = new Bundle();
        b.putParcelable("data", data);
        // Sent with type 2 and practice_id "1"; the exam later opens its analysis with the same
        // type.
        b.putInt("type", 2);
        b.putString("practice_id", "1");
        final ScantronActivity sheet = Robolectric.buildActivity(ScantronActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        // The finish button shows a confirmation dialog under the tag "yes". Idling commits it so
        // findFragmentByTag finds it, and tapping its tv_right confirms the submission.
        sheet.findViewById(R.id.tv_finish_for_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("yes")).getView().findViewById(R.id.tv_right).performClick();
        // The submission counts as done once the sheet starts its next screen.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(sheet).peekNextStartedActivity() != null;
            }
        });

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("udpMessages", new ArrayList<android.os.Parcelable>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformanceActivity.class).putExtra("bundle", bundle);
        ActivityController<PerformanceActivity> controller = Robolectric.buildActivity(PerformanceActivity.class, intent).setup();
        PerformanceActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView list = ((EasyRecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // One exam in the adapter. Two children means child 0 precedes it and child 1 is
                // the exam row checked below.
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == 1 && list.getChildCount() >= 2;
            }
        });
        assertEquals("三年级上学期音乐模拟卷", ((TextView) list.getChildAt(1).findViewById(R.id.ctv_index)).getText().toString());
        // 24 is 80 percent of the 30 the analysis shows as the total, matching every question sung
        // at 80.
        assertEquals("24分", ((TextView) list.getChildAt(1).findViewById(R.id.tv_ranking_right)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The exam row opens the analysis with type 2.
        assertEquals(2, next.getBundleExtra("bundle").getInt("type"));
        ActivityController<AnalysisActicity> analysis = Robolectric.buildActivity(AnalysisActicity.class, next).setup();
        final TextView score = (TextView) analysis.get().findViewById(R.id.tv_score);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return score.getText().toString().startsWith("总分");
            }
        });
        assertEquals("总分: 30分", score.getText().toString());
        analysis.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
