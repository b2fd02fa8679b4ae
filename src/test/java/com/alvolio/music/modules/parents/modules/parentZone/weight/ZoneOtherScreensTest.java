/*
 * Tests three zone screens by building each one directly after login. The search screen loads five
 * hot questions, runs a query through its SearchView, records the query in history and opens a
 * result. The old message box loads three notices and fills a static map of parent info. The
 * comment mock-up lists 30 entries, and its reply control starts the reply mock-up, which is then
 * built and idled.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.Intent;
import android.os.Looper;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The zone's screens that nothing in the app starts: question search with hot list and history,
 * the old message box, the comment mock-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneOtherScreensTest {

    /**
     * Each test gets its own TestServer through this rule.
     */
    @Rule
    public TestServer ts = new TestServer();



    /**
     * Builds the activity with the given intent and runs it through setup.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void searchShowsHotQuestionsResultsAndHistory() {
        ts.login("13800000001");
        final SearchQuestionActivity s = open(SearchQuestionActivity.class, new Intent());
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return s.hotSearchBeanList.size() == 5;
            }
        });
        assertEquals("12", s.hotSearchBeanList.get(0).getId());

        // setQuery with submit true submits the query as a user would, so the search runs and the
        // term goes into history.
        s.search.setQuery("练琴", true);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return s.topicBeanList.size() == 1;
            }
        });
        assertEquals("孩子练琴总是坐不住，大家有什么好办法？", s.topicBeanList.get(0).getContext());
        assertEquals("练琴", s.hotSearchHisBeanList.get(0).content);

        row(s.recyclerView, 0).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals("1", next.getBundleExtra("bundle").getString("qa_id"));

        // A history entry runs its search again.
        s.search.setQuery("", false);
        // Clicks history row 0 through the ListView with no view, which calls its item click
        // listener.
        s.list_search_his.performItemClick(null, 0, 0);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return s.topicBeanList.size() == 1;
            }
        });
        // Running the same term again does not add it twice, so history still holds one entry.
        assertEquals(1, s.hotSearchHisBeanList.size());
    }

    @Test
    public void oldMessageBoxListsMyNotices() {
        ts.login("13800000001");
        final QuestionMessageActivity q = open(QuestionMessageActivity.class, new Intent());
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return q.questionMessageBeanList.size() == 3;
            }
        });
        // The map is static on the class, so it is read here without going through the activity.
        assertEquals("刘爸爸", QuestionMessageActivity.parentInfoBeanMap.get("2").getName());
    }

    @Test
    public void commentMockUpsOpenTheReplyMockUp() {
        ts.login("13800000001");
        CommitDetailActivity c = open(CommitDetailActivity.class, new Intent());
        // The mock-up lists 30 entries. Row 6's reply control starts the reply screen, which is
        // then built from that intent and idled to show it opens.
        assertEquals(30, c.zoneCommitAdapter.getCount());
        row(c.recyclerView, 6).findViewById(R.id.ll_replay).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(CommitReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        open(CommitReplayDetailActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
