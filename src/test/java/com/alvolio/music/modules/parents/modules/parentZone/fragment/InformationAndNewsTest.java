/*
 * Robolectric tests drive the information list, the school news fragment and the activity detail
 * screen against a TestServer rule. Each test logs in, builds its activity through setup, then
 * waits with TestServer.await until the server's answers reach the screen's lists or views. The
 * information test walks the paging: a first page of ten, a load-more that adds two, one more
 * load-more, and a refresh back to ten. The news test sets the current student before its fragment
 * is added, taps a row, and feeds the started intent into the detail screen.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.ActivityDActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.InformationListActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.SchoolMessageDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Information (资讯) paged by the last item's id; the school news of the current child's school
 * with its detail; an institution activity's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationAndNewsTest {

    /**
     * Each test gets its own TestServer through this rule, and all login, waiting and server table
     * checks go through it.
     */
    @Rule
    public TestServer ts = new TestServer();



    /**
     * Builds the activity with the given intent and runs setup, so create, start and resume have
     * all run before the activity is returned.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void informationPagesByLastId() {
        ts.login("13800000001");
        InformationListActivity list = open(InformationListActivity.class, new Intent());
        // Runs the work posted to the main loop so the fragment the activity adds is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final InformationFragment info = (InformationFragment) find(list, InformationFragment.class);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return info.messageBeanList.size() == 10;
            }
        });
        assertEquals("读谱入门", info.messageBeanList.get(0).getTitle());
        // After a page of ten, last_id holds the id of the list's last item, and the next request
        // pages from it.
        assertEquals(403, info.last_id);
        info.onLoadMore();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return info.messageBeanList.size() == 12;
            }
        });
        // The second page adds two items, making 12 in all, and last_id moves to the last of them,
        // 401.
        assertEquals(401, info.last_id);
        // Nothing is waited for after this load, because the refresh that follows must bring the
        // list back to the first ten whatever this load returned.
        info.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // A refresh replaces the list with the first page, so the size drops from 12 back to 10.
        info.onRefresh();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return info.messageBeanList.size() == 10;
            }
        });
    }

    /**
     * Returns the first attached fragment that is an instance of the given class, and fails the
     * test with an AssertionError when there is none.
     */
    private static Fragment find(android.support.v4.app.FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void schoolNewsOfTheChildsSchoolAndTheirDetail() {
        ts.login("13800000001");
        ChildBean child = new ChildBean();
        child.student_id = "101";
        child.parent_id = "1";
        child.school_id = "1";
        // The current student is set before the fragment is added, so its first request is built
        // for this child's school.
        AppContext.getInstance().setCurrStudent(child);
        // SchoolMessageFragment is hosted by no screen; the information screen holds it here.
        InformationListActivity host = open(InformationListActivity.class, new Intent());
        final SchoolMessageFragment news = new SchoolMessageFragment();
        // commitNow attaches the fragment at once, so its views exist and its first load has
        // started before the wait.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout, news).commitNow();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return news.messageBeanList.size() == 2;
            }
        });
        assertEquals("合唱团招新通知", news.messageBeanList.get(0).getTitle());
        RecyclerView r = news.recyclerView.getmRecycler();
        // Under Robolectric the recycler has no size until it is measured and laid out. At 480 by
        // 800 there is room for both rows, so a view holder exists at position 1.
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 800);
        r.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the tap, the visited count of row 1 in the list is 36, the same count the server
        // holds for news 501.
        assertEquals("36", news.messageBeanList.get(1).getVisited_num());

        // The tap starts the detail screen with the news id 501 as an int inside a bundle extra,
        // and that intent is given to the detail activity unchanged.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(501, next.getBundleExtra("bundle").getInt("id"));
        final SchoolMessageDetailActivity detail = open(SchoolMessageDetailActivity.class, next);
        final TextView title = (TextView) detail.findViewById(R.id.text_title);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "阳光小学艺术节开幕".equals(title.getText().toString());
            }
        });
        assertEquals("编辑人：李老师", ((TextView) detail.findViewById(R.id.text_name)).getText().toString());
        // The server row is looked up by id, so the visit count is checked where it is stored and
        // not only on screen.
        assertEquals("36", ts.server.find("zone_school_news", "id", "501").get("visited_num").getAsString());
    }

    @Test
    public void institutionActivityDetail() {
        ts.login("13800000001");
        Bundle bundle = new Bundle();
        bundle.putInt("id", 601);
        // The detail screen reads the id as an int named id inside the bundle extra, the same way
        // the news tap passes it.
        ActivityDActivity a = open(ActivityDActivity.class, new Intent().putExtra("bundle", bundle));
        final TextView title = (TextView) a.findViewById(R.id.text_title);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "亲子音乐会报名".equals(title.getText().toString());
            }
        });
        WebView web = (WebView) a.findViewById(R.id.webview);
        // The body goes into the WebView through loadDataWithBaseURL, and the shadow keeps the
        // last such call so its data can be searched for a phrase.
        assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本周六下午两点"));
    }
}
