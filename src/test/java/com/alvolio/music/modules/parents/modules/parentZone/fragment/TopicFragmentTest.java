/*
 * Hosts TopicFragment in the information screen's fl_layout container and waits until its first
 * page of ten topics has loaded. It then taps a row and checks that the started intent targets the
 * question detail screen with that topic's id.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.modules.parentZone.weight.InformationListActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old topic list: the feed's first page under a header; a tap opens that question. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    /**
     * Each test gets its own TestServer through this rule.
     */
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void listOpensTheTappedQuestion() {
        ts.login("13800000001");
        // Nothing hosts TopicFragment; the information screen holds it here.
        InformationListActivity host = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        final TopicFragment topics = new TopicFragment();
        // commitNow attaches the fragment at once, so its first load starts before the wait.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout, topics).commitNow();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return topics.topicBeanList.size() == 10;
            }
        });
        // With ten topics loaded, the empty view stays hidden and page stays at 1, because no
        // further page was asked for.
        assertEquals(View.GONE, topics.ll_empty.getVisibility());
        assertEquals(1, topics.page);
        RecyclerView r = topics.recyclerView.getmRecycler();
        // The list must be measured and laid out before any view holder exists to click.
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 1500);
        r.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(QADetailActivity.class.getName(), next.getComponent().getClassName());
        // The topic id travels as the string qa_id inside the bundle extra, unlike the int id that
        // the news screens pass.
        assertEquals("11", next.getBundleExtra("bundle").getString("qa_id"));
    }
}
