/*
 * Tests the current child's pending homework list and homework record screens against a TestServer
 * on its default settings. Each test logs in with child 101 through ChildScreens, builds the
 * screen, and waits for rows in its EasyRecyclerView. The pending test checks order, state and
 * what tapping a row does. The record test checks totals and paging, then the date filter and the
 * row's link to its analysis.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The child's pending homework and the homework record with its date filter. */
@RunWith(RobolectricTestRunner.class)
public class ChildHomeworkTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void pendingHomeworkListsTheUnsubmittedOnesNewestFirst() {
        ChildScreens.loginWithChild(ts, "101");
        ChildWaitDoneHomeworkActivity a = Robolectric.buildActivity(ChildWaitDoneHomeworkActivity.class).setup().get();
        EasyRecyclerView list = (EasyRecyclerView) a.findViewById(R.id.recyclerView);
        // Waits until 3 rows have arrived.
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list, 3);
        // Scrolling to the end would load another page if there were one, so the count check after
        // it shows that the list stops at 3.
        ChildScreens.scrollToEnd(list);

        assertEquals(3, rows.getCount());
        HomeWorkRecordBean first = (HomeWorkRecordBean) rows.getItem(0);
        assertEquals("音乐作业1（待完成）", first.name);
        // State "0" marks homework not yet submitted, which is why tapping it only shows "暂未完成"
        // and opens nothing.
        assertEquals("0", first.state);
        ChildScreens.tapRow(list, 0);
        assertEquals("暂未完成", ShadowToast.getTextOfLatestToast());
        // The title's record button leads to the record screen tested below.
        a.findViewById(R.id.toolbar_title_record).performClick();
        assertEquals(ChildHomeWorkRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordPagesTheSubmittedOnesAndFiltersTheLastSevenDays() {
        ChildScreens.loginWithChild(ts, "101");
        final ChildHomeWorkRecordActivity a = Robolectric.buildActivity(ChildHomeWorkRecordActivity.class).setup().get();
        EasyRecyclerView list = (EasyRecyclerView) a.findViewById(R.id.recyclerView);
        // The first page holds 10 of the child's 12 submitted records.
        RecyclerArrayAdapter<?> rows = ChildScreens.awaitRows(list, 10);
        final TextView count = (TextView) a.findViewById(R.id.tv_count);
        TextView accuracy = (TextView) a.findViewById(R.id.tv_average_accuracy);
        // The header count is the total of 12, not the 10 rows loaded so far, and the average
        // accuracy is 69%.
        assertEquals("12", count.getText().toString());
        assertEquals("69%", accuracy.getText().toString());
        // tv_bound is not shown because the logged-in parent has a child.
        assertFalse(a.findViewById(R.id.tv_bound).isShown());
        ChildScreens.scrollToEnd(list);
        // Scrolling to the end loads the second page, bringing the list to 12 rows.
        ChildScreens.awaitRows(list, 12);

        a.findViewById(R.id.rl_check_date).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.id_wheel_view)).setCurrentItem(0);
        // Accepting the wheel's item 0 applies the filter for the last seven days, which leaves 3
        // records.
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "3".equals(count.getText().toString());
            }
        });
        // The count changes before the list does, so the looper runs for 100 ms to let the rows
        // update as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, rows.getCount());
        // 78% is the average accuracy of the 3 filtered records.
        assertEquals("78%", accuracy.getText().toString());

        ChildScreens.tapRow(list, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnalysisActicity.class.getName(), next.getComponent().getClassName());
        // Opened with type 1007, and the homeworkId of the tapped row.
        assertEquals(1007, next.getBundleExtra("bundle").getInt("type"));
        assertEquals(((HomeWorkRecordBean) rows.getItem(0)).homeworks_id, next.getBundleExtra("bundle").getString("homeworkId"));
    }
}
