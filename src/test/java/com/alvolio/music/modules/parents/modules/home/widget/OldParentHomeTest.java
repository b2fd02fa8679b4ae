/*
 * Drives the retired parent home fragment and its homework screens against the test server, with
 * child 101 logged in. A fragment is hosted in a bare activity, so its list taps can be read back
 * as started intents. The homework activity's two pager pages are checked for their row counts.
 * The record list is paged by scrolling, and a row is tapped and its remark clicked to check the
 * dialog and the analysis intent.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.parents.fragment.ParentHomeFragment;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old parent home and its homework screens, which nothing in this version starts: the hot
 * lists, the daily and weekly tabs, and the records on the older endpoint paged by last id.
 */
@RunWith(RobolectricTestRunner.class)
public class OldParentHomeTest {

    /**
     * Each test logs in through this rule and waits on it with TestServer.await, which polls a
     * Condition until it holds.
     */
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void hotListsOpenTheKnowledgeAndTheQuestion() {
        // The login has to come before any screen is built, because the screens request data for
        // the current child while they set up.
        ChildScreens.loginWithChild(ts, "101");
        // The activity only hosts the fragment here, and its shadow records the activities the
        // fragment's item clicks start.
        KnowledgeDetailActivity host = Robolectric.buildActivity(KnowledgeDetailActivity.class).setup().get();
        ParentHomeFragment home = new ParentHomeFragment();
        // commitNow attaches the fragment synchronously, so getView on the next lines is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final ListView knowledge = (ListView) home.getView().findViewById(R.id.list_hot_knowledge);
        final ListView discuss = (ListView) home.getView().findViewById(R.id.list_hot_discuss);
        // The hot lists fill asynchronously from server responses, so the clicks wait until both
        // adapters hold three rows.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return knowledge.getAdapter().getCount() == 3 && discuss.getAdapter().getCount() == 3;
            }
        });

        // The shadow's performItemClick fires the list's item click listener, and the resulting
        // intent is queued on the host's shadow.
        shadowOf(knowledge).performItemClick(0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("702", open.getBundleExtra(G.BUNDLE).getString("id"));
        // The detail screen is built from the captured intent, so the URL it loads shows that the
        // id 702 reached the page fragment.
        WebView page = (WebView) Robolectric.buildActivity(KnowledgeDetailActivity.class, open).setup().get().findViewById(R.id.wv_knowledge);
        assertEquals("http://mobile.lessons.example/zhishi/#related/702/", shadowOf(page).getLastLoadedUrl());
        shadowOf(discuss).performItemClick(0);
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(QADetailActivity.class.getName(), open.getComponent().getClassName());
        // Only a non-empty qa_id is required, not a particular value.
        assertTrue(open.getBundleExtra(G.BUNDLE).getString("qa_id").length() > 0);
    }

    @Test
    public void dailyAndWeeklyTabsListTheirPendingHomework() {
        ChildScreens.loginWithChild(ts, "101");
        ParentHomeWorkActivity a = Robolectric.buildActivity(ParentHomeWorkActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Both pages are looked up by child index, which needs the pager to have created both of
        // them during setup.
        EasyRecyclerView daily = (EasyRecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView);
        EasyRecyclerView weekly = (EasyRecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView);
        // awaitRows waits for the given count and returns the adapter, so these asserts check that
        // no extra rows arrived: two daily, one weekly.
        assertEquals(2, ChildScreens.awaitRows(daily, 2).getCount());
        assertEquals(1, ChildScreens.awaitRows(weekly, 1).getCount());
    }

    @Test
    public void recordsPageByTheLastIdShowTheRemarkAndOpenTheAnalysis() {
        ChildScreens.loginWithChild(ts, "101");
        ParentHomeWorkRecordActivity a = Robolectric.buildActivity(ParentHomeWorkRecordActivity.class).setup().get();
        EasyRecyclerView list = (EasyRecyclerView) a.findViewById(R.id.recyclerView);
        // The first page holds ten records in descending id order, 5012 down to 5003.
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list, 10);
        assertEquals("5012", ((HomeWorkBean) rows.getItem(0)).id);
        assertEquals("5003", ((HomeWorkBean) rows.getItem(9)).id);

        // Scrolling to the end loads the next page after the last id 5003, which holds 5002 and
        // 5001, for 12 rows in all.
        ChildScreens.scrollToEnd(list);
        rows = ChildScreens.awaitRows(list, 12);
        assertEquals("5001", ((HomeWorkBean) rows.getItem(11)).id);
        assertEquals("音准进步很大，注意换气。", ((HomeWorkBean) rows.getItem(0)).contents);

        // tapRow starts the analysis screen, and the remark on the same row is clicked after it;
        // getNextStartedActivity later returns the tap's intent.
        ChildScreens.tapRow(list, 0);
        list.getmRecycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remark).performClick();
        // Idling commits the dialog fragment's transaction before the fragment list is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        boolean remarkShown = false;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            remarkShown |= f instanceof DialogFragmentWithSingleConfirm;
        }
        assertTrue(remarkShown);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(AnalysisActicity.class.getName(), open.getComponent().getClassName());
        assertEquals(1007, open.getBundleExtra(G.BUNDLE).getInt("type"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
