/*
 * Walks through the child record screens on the test server, mostly with child 101 logged in. List
 * screens are read through awaitRows, which waits for a row count and returns the adapter, and a
 * later idle or scroll checks that no more rows appear. Tabbed screens are reached through their
 * fragment manager's fragments by index. The archive test starts from the real dashboard and
 * follows the started intents down to the semester detail.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChuangGuanRecordBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.GameRecordBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentPracticeBean;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child's academic archive, challenge and game records, the practice and exam score tabs,
 * the growth track, and the image pager.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildRecordScreensTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * The lists share the recyclerView id, so this one lookup serves every screen.
     */
    private static EasyRecyclerView list(View root) {
        return (EasyRecyclerView) root.findViewById(R.id.recyclerView);
    }

    @Test
    public void archiveFromTheDashboardShowsSemestersAndTheirDetail() {
        // Only the parent logs in here, and the dashboard then picks the child whose name it
        // shows.
        ts.login("13800000001");
        final PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        // The dashboard's child name shows that its data has arrived before its archive entry is
        // tapped.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "王小明".equals(((TextView) home.findViewById(R.id.tv_child_name)).getText().toString());
            }
        });
        Taps.tap(home.getWindow().getDecorView(), "档案");
        // An array holds the intent because the anonymous Condition can only capture final locals;
        // each poll takes one started intent off the queue, and only the archive screen's is kept.
        final Intent[] archive = new Intent[1];
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                Intent i = shadowOf(home).getNextStartedActivity();
                if (i != null && i.getComponent() != null
                        && i.getComponent().getClassName().equals(AcademicRecordsViewPagerActivity.class.getName())) {
                    archive[0] = i;
                }
                return archive[0] != null;
            }
        });
        AcademicRecordsViewPagerActivity a = Robolectric.buildActivity(AcademicRecordsViewPagerActivity.class, archive[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 0 is the music tab, and its semester rows are inflated into a plain ViewGroup.
        View music = a.getSupportFragmentManager().getFragments().get(0).getView();
        ViewGroup semesters = (ViewGroup) music.findViewById(R.id.ll_semester_list);
        assertEquals(2, semesters.getChildCount());
        assertEquals("76/112", ((TextView) semesters.getChildAt(0).findViewById(R.id.tv_semester_score)).getText().toString());

        // Clicking the first semester opens the detail with the same 76/112 total and two rows.
        semesters.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        AcademicRecordsDetailActivity d = Robolectric.buildActivity(AcademicRecordsDetailActivity.class, detail).setup().get();
        assertEquals("76/112", ((TextView) d.findViewById(R.id.tv_acade_record_total)).getText().toString());
        assertEquals(2, ChildScreens.awaitRows(list(d.getWindow().getDecorView()), 2).getCount());
    }

    @Test
    public void challengeRecordsBySubjectAndGameRankings() {
        ChildScreens.loginWithChild(ts, "101");
        ChuangGuanRecordActivity c = Robolectric.buildActivity(ChuangGuanRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments 0 and 1 are the music and art subject tabs.
        Fragment music = c.getSupportFragmentManager().getFragments().get(0);
        Fragment art = c.getSupportFragmentManager().getFragments().get(1);
        // ten of the fourteen: only the first page is ever asked for
        RecyclerArrayAdapter<?> musicRows = ChildScreens.awaitRows(list(music.getView()), 10);
        RecyclerArrayAdapter<?> artRows = ChildScreens.awaitRows(list(art.getView()), 4);
        assertEquals(10, musicRows.getCount());
        assertEquals("节奏达人", ((ChuangGuanRecordBean) musicRows.getItem(0)).through_name);
        assertEquals(4, artRows.getCount());

        // Seven game rankings come back, and the second one's count is the string "0".
        GameRecordActivity g = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        RecyclerArrayAdapter<?> games = ChildScreens.awaitRows(list(g.getWindow().getDecorView()), 7);
        assertEquals("xingzhigame_tianzi", ((GameRecordBean) games.getItem(0)).name);
        assertEquals("0", ((GameRecordBean) games.getItem(1)).cnt);
    }

    @Test
    public void scoreTabsListPracticesAndExamsOnce() {
        ChildScreens.loginWithChild(ts, "101");
        ParentScoreActivity s = Robolectric.buildActivity(ParentScoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment practice = s.getSupportFragmentManager().getFragments().get(0);
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list(practice.getView()), 8);
        // The extra idle gives any repeated load time to run, and the count must still be 8.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, rows.getCount());
        assertEquals("音符练习", ((ParentPracticeBean) rows.getItem(0)).getName());
        // Tapping the first practice opens the analysis screen with type 1004 under the "bundle"
        // extra.
        ChildScreens.tapRow(list(practice.getView()), 0);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(AnalysisActicity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004, next.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void growthTrackPagesFromZero() {
        ChildScreens.loginWithChild(ts, "101");
        GrowUpTrackActivity t = Robolectric.buildActivity(GrowUpTrackActivity.class).setup().get();
        EasyRecyclerView rows = list(t.getWindow().getDecorView());
        // The first page holds ten rows, and two more scrolls bring it to 20 and then 24.
        RecyclerArrayAdapter<?> all = ChildScreens.awaitRows(rows, 10);
        // 12 exams and 12 submitted homework, ten a page
        for (int n : new int[]{20, 24}) {
            ChildScreens.scrollToEnd(rows);
            ChildScreens.awaitRows(rows, n);
        }
        // One more scroll past the end must add nothing to the 24 rows.
        ChildScreens.scrollToEnd(rows);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, all.getCount());

        GrowUpRecordActivity old = Robolectric.buildActivity(GrowUpRecordActivity.class).setup().get();
        // The older growth screen's adapter is read right after setup, and it holds no rows.
        assertEquals(0, ((RecyclerArrayAdapter<?>) list(old.getWindow().getDecorView()).getmRecycler().getAdapter()).getCount());
    }

    @Test
    public void imagePagerCountsItsPages() {
        Bundle b = new Bundle();
        // Two image URLs with start position 0, so the counter reads 1/2 and then 2/2 after moving
        // to page 1.
        b.putStringArrayList("sheetList", new ArrayList<>(Arrays.asList(ts.server.base() + "/files/child/choir1.png", ts.server.base() + "/files/child/choir2.png")));
        b.putInt("position", 0);
        PreviewImagePopActivity p = Robolectric.buildActivity(PreviewImagePopActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        assertEquals("1/2", ((TextView) p.findViewById(R.id.text_pager_num)).getText().toString());
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.viewpager_answer)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) p.findViewById(R.id.text_pager_num)).getText().toString());
    }
}
