/*
 * Loads the growth timeline on the test server, with child 101 logged in, page by page through
 * scrolls until the row count stops growing. The records are found in the adapter by type and id,
 * then scrolled into view and laid out at 480x800 so their views can be checked and clicked. A
 * second screen opened against an unreachable host must show the cached first page with a network
 * notice. The filter screen sends its type and subject choices as intent extras to the result
 * screen, whose rows are then checked.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpNewBean;
import com.alvolio.music.utils.CommonUtils;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The growth records: the synced and cached timeline, its filter, and the video a record opens. */
@RunWith(RobolectricTestRunner.class)
public class GrowUpRecordsTest {

    @Rule
    public TestServer ts = new TestServer();

    private static EasyRecyclerView list(android.app.Activity a) {
        return (EasyRecyclerView) a.findViewById(R.id.recyclerView);
    }

    @Test
    public void timelineSyncsPagesFromTheCacheAndPlaysAVideo() {
        ChildScreens.loginWithChild(ts, "101");
        // The first page holds 20 rows.
        GrowUpRecordNewActivity a = Robolectric.buildActivity(GrowUpRecordNewActivity.class).setup().get();
        EasyRecyclerView list = list(a);
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list, 20);
        // Tapping 筛选 starts the filter screen.
        Taps.tap(a.getWindow().getDecorView(), "筛选");
        assertEquals(FliterRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 6 stored records, 12 exams, 12 submitted homework, 8 practices, 6 reviews
        for (int n : new int[]{40, 44}) {
            ChildScreens.scrollToEnd(list);
            // Advancing the main looper 600 ms runs work that is posted with a delay, before the
            // next page is awaited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            ChildScreens.awaitRows(list, n);
        }
        assertEquals(44, rows.getCount());

        // -1 marks a record not yet found; the loop keeps the last matching index for each kind.
        int video = -1;
        int attendance = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            GrowUpNewBean b = (GrowUpNewBean) rows.getItem(i);
            // A type-1 record with an .mp4 video, and the type-2 record with id 8004, which is the
            // attendance.
            if (b.rt_type == 1 && b.video != null && b.video.endsWith(".mp4")) {
                video = i;
            }
            if (b.rt_type == 2 && "8004".equals(b.record_id)) {
                attendance = i;
            }
        }
        RecyclerView rv = list.getmRecycler();
        // Scrolling and then laying out at a fixed size creates the holder for that position.
        rv.scrollToPosition(video);
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(video).itemView;
        assertEquals("课堂视频：竖笛演奏《小星星》。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.image_video).performClick();
        // The video click passes the full file URL as video_url, and the player is then built from
        // that intent.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ts.server.base() + "/files/child/flute.mp4", play.getStringExtra("video_url"));
        Robolectric.buildActivity(VideoActivity.class, play).setup();

        // the attendance of yesterday's 4th lesson
        rv.scrollToPosition(attendance);
        // This time an exact measure comes before the layout, so the rows are measured at 480x800.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        View att = rv.findViewHolderForAdapterPosition(attendance).itemView;
        assertEquals("课程：第4节课", ((TextView) att.findViewById(R.id.text_chuqin_course)).getText().toString());
        // The expected time is parseDate of now minus 86400000 ms, one day earlier.
        assertEquals("上课时间：" + CommonUtils.parseDate(System.currentTimeMillis() - 86400000L),
                ((TextView) att.findViewById(R.id.text_chuqin_time)).getText().toString());
        // the practice texts of earlier rows are hidden with their group
        assertTrue(att.findViewById(R.id.text_chuqin_time).isShown() && !att.findViewById(R.id.practice_name).isShown());
    }

    @Test
    public void offlineTheCachedRecordsShowWithANotice() {
        ChildScreens.loginWithChild(ts, "101");
        // The first screen stores its first 20 rows, which the second screen falls back on.
        ChildScreens.awaitRows(list(Robolectric.buildActivity(GrowUpRecordNewActivity.class).setup().get()), 20);

        // From here on the parent API host refuses connections.
        URLs.setHost_parent("http://127.0.0.1:1/api2/");
        GrowUpRecordNewActivity again = Robolectric.buildActivity(GrowUpRecordNewActivity.class).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "网络异常".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(20, ChildScreens.awaitRows(list(again), 20).getCount());
    }

    @Test
    public void recordsOfOneMomentAllShowAcrossThePages() {
        ChildScreens.loginWithChild(ts, "101");
        // a class's 21 attendance records, all of one moment: one more than a page
        long now = System.currentTimeMillis() / 1000 - 60;
        // 21 attendance rows for child 101, ids 8100 to 8120, are added to child_archives before
        // the screen opens, all with the same create_time.
        for (int i = 0; i < 21; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(8100 + i));
            r.addProperty("student_id", "101");
            r.addProperty("rt_type", 2);
            r.addProperty("stype", "1");
            r.addProperty("tag_id", 0);
            r.addProperty("create_time", now);
            r.addProperty("class_time", now);
            r.addProperty("course", "1");
            r.addProperty("state", 1);
            ts.server.table("child_archives").add(r);
        }
        EasyRecyclerView list = list(Robolectric.buildActivity(GrowUpRecordNewActivity.class).setup().get());
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list, 20);
        // 44 records plus the 21 added make 65, so the pages end at 20, 40, 60 and 65.
        for (int n : new int[]{40, 60, 65}) {
            ChildScreens.scrollToEnd(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            ChildScreens.awaitRows(list, n);
        }
        // A last scroll must leave 65 rows, so none was dropped or repeated at the page edge
        // inside the shared moment.
        ChildScreens.scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(65, rows.getCount());
    }

    @Test
    public void choosingPaintingBeforeTheLabelsCameKeepsTheFilterOpen() {
        ChildScreens.loginWithChild(ts, "101");
        // With the host unreachable, the type labels never load; 美术 still sends sub_type "2".
        URLs.setHost_parent("http://127.0.0.1:1/api2/");
        FliterRecordActivity f = Robolectric.buildActivity(FliterRecordActivity.class).setup().get();
        View root = f.getWindow().getDecorView();
        Taps.tap(root, "美术");
        Taps.tap(root, "筛选");
        assertEquals("2", shadowOf(f).getNextStartedActivity().getStringExtra("sub_type"));
    }

    @Test
    public void filterByTypeAndSubjectShowsTheMatchingRecords() {
        ChildScreens.loginWithChild(ts, "101");
        final FliterRecordActivity f = Robolectric.buildActivity(FliterRecordActivity.class).setup().get();
        // The type labels arrive from the server, so the wait ends once their group has child
        // views.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return f.findViewById(R.id.tf_archive_type1) != null && ((android.view.ViewGroup) f.findViewById(R.id.tf_archive_type1)).getChildCount() > 0;
            }
        });
        View root = f.getWindow().getDecorView();
        // 出勤记录 sends record_type "2", and 学生档案 then sends "1" together with sub_type "1".
        Taps.tap(root, "出勤记录");
        Taps.tap(root, "筛选");
        assertEquals("2", shadowOf(f).getNextStartedActivity().getStringExtra("record_type"));
        Taps.tap(root, "学生档案");
        Taps.tap(root, "筛选");
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("record_type"));
        assertEquals("1", next.getStringExtra("sub_type"));

        GrowUpRecordFliterResultActivity r = Robolectric.buildActivity(GrowUpRecordFliterResultActivity.class, next).setup().get();
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list(r), 2);
        // After the 600 ms idle the result still holds two rows, and each must be of type 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the music archive records of the child: the choir and the flute
        assertEquals(2, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            assertTrue(((GrowUpNewBean) rows.getItem(i)).rt_type == 1);
        }
    }
}
