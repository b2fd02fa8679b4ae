package com.alvolio.music.modules.performance.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's own records: the practice tab lists the practices with their count, and a tapped
 * one opens its analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void listsPracticesAndOpensTheAnalysis() {
        ts.login("13900000001");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("udpMessages", new ArrayList<android.os.Parcelable>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformanceActivity.class).putExtra("bundle", bundle);
        PerformanceActivity activity = Robolectric.buildActivity(PerformanceActivity.class, intent).setup().get();
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.viewpager)
                .findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == 8 && list.getChildCount() >= 3;
            }
        });
        assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getBundleExtra("bundle").getInt("type"));
        final View all = Robolectric.buildActivity(AnalysisActicity.class, next).setup().get().findViewById(R.id.tv_all);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return all.isEnabled();
            }
        });
    }
}
