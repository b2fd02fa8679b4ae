/*
 * Opens the child's ExamRecordActivity and ReviewRecordActivity against TestServer and waits until
 * each fragment's list holds its expected rows. It then drives tabs, the date popup and row taps.
 * ExamRecordActivity hosts two fragments, school at index 0 and self at index 1, each with its own
 * list and tv_count. The self list is filtered while the school one is checked to stay unchanged.
 * Tapped rows start AnalysisActicity with the record in the "bundle" extra, and the review test
 * passes that Intent on to reach TestingActivity.
 */
package com.alvolio.music.modules.performance.widget;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.ChildScreens;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The child's exam records (school and self tabs, date filter) and review records. */
@RunWith(RobolectricTestRunner.class)
public class ChildRecordsTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Each record fragment has its list under R.id.recyclerView in its own view, so the fragment
     * passed in decides which list is returned.
     */
    private static EasyRecyclerView page(Fragment f) {
        return (EasyRecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void examRecordsBySourceFilteredByDateOpenTheAnalysis() {
        ChildScreens.loginWithChild(ts, "101");
        ExamRecordActivity a = Robolectric.buildActivity(ExamRecordActivity.class).setup().get();
        // Idling runs the fragment commits so that getFragments() holds both pages.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment school = a.getSupportFragmentManager().getFragments().get(0);
        final Fragment self = a.getSupportFragmentManager().getFragments().get(1);
        // Rows are awaited on both pages before any tab is touched. The school count is then
        // checked both as the adapter size and as the tv_count text.
        RecyclerArrayAdapter<?> schoolRows = ChildScreens.awaitRows(page(school), 8);
        RecyclerArrayAdapter<?> selfRows = ChildScreens.awaitRows(page(self), 4);
        assertEquals(8, schoolRows.getCount());
        assertEquals("8", ((TextView) school.getView().findViewById(R.id.tv_count)).getText().toString());

        a.findViewById(R.id.tv_tab_self).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // its list on screen has asked for its next page (none) before the filter: an answer to
        // that coming after the filter's would show the unfiltered count again
        final RecyclerView selfList = page(self).getmRecycler();
        // Measuring and laying out attaches rows and the footer. Waiting until the footer text
        // appears means the reply to that page request has landed before the filter is sent.
        selfList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        selfList.layout(0, 0, 480, 800);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return Taps.find(selfList, "没有更多了") != null;
            }
        });
        // rl_check_date opens the date popup. Setting the wheel to its second entry and confirming
        // narrows the self list from 4 rows to 3.
        a.findViewById(R.id.rl_check_date).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.id_wheel_view)).setCurrentItem(1);
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        final TextView selfCount = (TextView) self.getView().findViewById(R.id.tv_count);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "3".equals(selfCount.getText().toString());
            }
        });
        // School stays at 8, showing that the filter touches only the self tab.
        assertEquals(3, selfRows.getCount());
        assertEquals(8, schoolRows.getCount());

        // The started Intent is read straight away with no await, unlike the review row below.
        ChildScreens.tapRow(page(self), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnalysisActicity.class.getName(), next.getComponent().getClassName());
        // The type and the row bean travel under "type" and "flag", the same keys
        // AnalysisActicityTest builds by hand.
        assertEquals(1005, next.getBundleExtra("bundle").getInt("type"));
        PracticePerformance.PracticePerformanceBean row = next.getBundleExtra("bundle").getParcelable("flag");
        assertEquals("乐理单元测", row.name);
    }

    @Test
    public void reviewRecordOpensItsResultAndTheWrongQuestions() {
        ChildScreens.loginWithChild(ts, "101");
        final ReviewRecordActivity a = Robolectric.buildActivity(ReviewRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment music = a.getSupportFragmentManager().getFragments().get(0);
        // Only the first fragment is checked, with 6 rows both in the adapter and in its tv_count.
        ChildScreens.awaitRows(page(music), 6);
        assertEquals("6", ((TextView) music.getView().findViewById(R.id.tv_count)).getText().toString());

        ChildScreens.tapRow(page(music), 0);
        // The review row's next screen is awaited, since it is started along with the loaded
        // review result.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(1008, result.getBundleExtra("bundle").getInt("type"));
        // The result rides as a Serializable "data" next to type 1008; its accuracy is read as a
        // string.
        GetReviewResultResponse.Data data = (GetReviewResultResponse.Data) result.getBundleExtra("bundle").getSerializable("data");
        // 错题复习一: music, the middle song sung below the pass mark
        assertEquals("67", data.review_accuracy);

        // The same Intent is handed to AnalysisActicity, so the analysis also opens from a review
        // result and its tv_error leads on to TestingActivity.
        final AnalysisActicity analysis = Robolectric.buildActivity(AnalysisActicity.class, result).setup().get();
        analysis.findViewById(R.id.tv_error).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(analysis).peekNextStartedActivity() != null;
            }
        });
        assertEquals(TestingActivity.class.getName(), shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
    }
}
