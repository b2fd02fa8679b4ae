/*
 * Tests the parent zone tab of the parent home against a TestServer on its default settings: the
 * banner filtered by the current child's school, feed paging and refresh, liking a topic, asking a
 * question, and the message badge. openZone logs in, opens the tab and waits until the first feed
 * page has arrived before it returns the fragment. Tests then act on the fragment's pZoneBeanList
 * and views, and wait with TestServer.await for each server round trip. Because openZone logs in,
 * a test that stores local data first, as the banner test does, does this before logging in.
 */
package com.alvolio.music.modules.parents.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ShowParentZoneRedEvent;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.AskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parent zone tab of the parent home: the banner for the child's school, the feed with its
 * pages, liking from the feed, the message badge.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentZoneFragmentTest {

    @Rule
    public TestServer ts = new TestServer();



    /**
     * Throws an AssertionError if no ParentZoneFragment is attached after the tab click.
     */
    private ParentZoneFragment openZone() {
        ts.login("13800000001");
        PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        home.ll_parent_zone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParentZoneFragment) {
                final ParentZoneFragment zone = (ParentZoneFragment) f;
                TestServer.await(new TestServer.Condition() {
                    public boolean holds() {
                        return zone.pZoneBeanList.size() > 0;
                    }
                });
                return zone;
            }
        }
        throw new AssertionError("no zone tab");
    }

    /**
     * The inner RecyclerView is measured and laid out at 480×1200 so the view holders for visible
     * positions exist. findViewHolderForAdapterPosition returns null for a position that has not
     * been laid out. Callers call it again after each change so they get the rebound row.
     */
    private static View row(ParentZoneFragment zone, int adapterPosition) {
        RecyclerView list = zone.recyclerView.getmRecycler();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    @Test
    public void bannerOfTheChildsSchoolOpensTheAdPage() {
        ChildBean child = new ChildBean();
        child.student_id = "101";
        child.parent_id = "1";
        // School 1, together with isCurr 1, decides which ads the banner shows.
        child.school_id = "1";
        child.isCurr = 1;
        try {
            DBUtil.initPDb(org.robolectric.RuntimeEnvironment.getApplication()).saveOrUpdate(child);
        } catch (Exception e) {
            // saveOrUpdate throws a checked exception, which the test method does not declare, so
            // it is wrapped here.
            throw new AssertionError(e);
        }
        ParentZoneFragment zone = openZone();
        final ViewPager pager = findPager((ViewGroup) zone.getView().findViewById(R.id.banner_ad));
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // The adapter is set only once the ads arrive, so both a null adapter and a count
                // other than 2 mean "not yet".
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            }
        });
        // Ads for every school (701) and for school 1 (702), not school 2's.
        pager.setCurrentItem(1);
        // Runs the page change on the main looper before clicking.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's last child is taken as the view of the page just selected.
        pager.getChildAt(pager.getChildCount() - 1).performClick();

        Intent next = shadowOf(zone.getActivity()).getNextStartedActivity();
        assertEquals(HomeAdDetailActivity.class.getName(), next.getComponent().getClassName());
        // The ad's page URL goes to HomeAdDetailActivity in the "bundle" extra under "url".
        assertEquals(ts.server.base() + "/files/zone/ad2.html", next.getBundleExtra("bundle").getString("url"));
        // Starting the detail screen from that same intent shows that its WebView loads the URL it
        // was given.
        HomeAdDetailActivity ad = Robolectric.buildActivity(HomeAdDetailActivity.class, next).setup().get();
        WebView web = (WebView) ad.findViewById(R.id.wv_home_ad);
        assertEquals(ts.server.base() + "/files/zone/ad2.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches only the direct children of the banner view.
     */
    private static ViewPager findPager(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) g.getChildAt(i);
            }
        }
        throw new AssertionError("no pager");
    }

    @Test
    public void feedPagesNewestFirstUntilEmpty() {
        final ParentZoneFragment zone = openZone();
        // The server has 12 topics, and the first page holds 10, newest first, so ids 12 down to
        // 3.
        assertEquals(10, zone.pZoneBeanList.size());
        assertEquals("12", zone.pZoneBeanList.get(0).getId());
        // The second page adds the last 2 topics (ids 2 and 1), which makes 12.
        zone.onLoadMore();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return zone.pZoneBeanList.size() == 12;
            }
        });
        assertEquals("1", zone.pZoneBeanList.get(11).getId());
        // A third page is empty, so after the looper runs the list still has 12 entries.
        zone.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Refresh loads the first page again and replaces the list, going from 12 back to 10
        // entries with id 12 first.
        zone.onRefresh();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return zone.pZoneBeanList.size() == 10;
            }
        });
        assertEquals("12", zone.pZoneBeanList.get(0).getId());
    }

    @Test
    public void likeAndUnlikeFromTheFeed() {
        final ParentZoneFragment zone = openZone();
        // Topic 12 has two likes, none of them this parent's; position 1 follows the header.
        row(zone, 1).findViewById(R.id.ll_support).performClick();
        // The like goes to the server first. The wait ends when the bean is marked as liked.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return zone.pZoneBeanList.get(0).getSupported() == 1;
            }
        });
        // The count goes from 2 to 3.
        assertEquals(3, zone.pZoneBeanList.get(0).getLike_num());
        // The row is fetched again so the check reads the rebound view and not the one that was
        // clicked.
        assertEquals("3", ((TextView) row(zone, 1).findViewById(R.id.tv_support_num)).getText().toString());

        // A second click on the same row takes the like back, and the count returns to 2.
        row(zone, 1).findViewById(R.id.ll_support).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return zone.pZoneBeanList.get(0).getSupported() == 0;
            }
        });
        assertEquals(2, zone.pZoneBeanList.get(0).getLike_num());
    }

    @Test
    public void askedQuestionHeadsTheFeed() {
        final ParentZoneFragment zone = openZone();
        zone.getView().findViewById(R.id.iv_pzone_edit).performClick();
        Intent next = shadowOf(zone.getActivity()).getNextStartedActivity();
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, next).setup().get();
        View send = ask.findViewById(R.id.text_ask);
        // Sending with no text only shows the "请填写内容" toast and stays on the screen.
        send.performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        ((TextView) ask.findViewById(R.id.edit_content)).setText("孩子几岁开始学钢琴合适？");
        // The counter shows the typed length over a limit of 200. The question has 12 characters,
        // so it shows 12/200.
        assertEquals("12/200", ((TextView) ask.findViewById(R.id.tv_num)).getText().toString());
        send.performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a successful submit the ask screen finishes.
        assertTrue(ask.isFinishing());
        // The new question reaches the feed only through a refresh. It comes first because it is
        // the newest, and it carries the logged-in parent's name.
        zone.onRefresh();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return zone.pZoneBeanList.get(0).getContext().equals("孩子几岁开始学钢琴合适？");
            }
        });
        assertEquals("王妈妈", zone.pZoneBeanList.get(0).getName());
    }

    @Test
    public void badgeShowsTheStoredCount() throws Exception {
        ParentZoneFragment zone = openZone();
        TextView badge = (TextView) zone.getView().findViewById(R.id.tv_red_msg);
        QARedBean red = new QARedBean();
        red.id = "1";
        // 120 is above 99, so the badge shows "99+".
        red.qa_message_red = 120;
        DBUtil.initPDb(zone.getActivity()).saveOrUpdate(red);
        // The fragment reads the stored count when this event is posted. The checks follow
        // straight after the post, with no looper run in between.
        BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());

        // A count of 0 hides the badge.
        red.qa_message_red = 0;
        DBUtil.initPDb(zone.getActivity()).saveOrUpdate(red);
        BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
        assertEquals(View.GONE, badge.getVisibility());
    }
}
