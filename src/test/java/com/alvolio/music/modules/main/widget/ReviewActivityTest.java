/*
 * Runs a review quiz from ReviewActivity. With no unit chosen, starting does nothing; with units 1
 * and 2 chosen in the unit pop-up, starting opens TestingActivity with a review bundle. The test
 * reads the question ids from that bundle, answers through PracticeTestSupport, and checks the
 * result row the server stores.
 */
package com.alvolio.music.modules.main.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.PracticeTestSupport;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.google.gson.JsonObject;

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
 * The review quiz: grade and term of the student, the chosen units and subject go to
 * GETREVIEWQUESTION; the questions open in TestingActivity as review (type 8), and the answer
 * sheet submits them (UPLOADREVIEWRESULT).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void chosenUnitsOpenTheirQuestionsAsAReview() {
        PracticeTestSupport.sing(8000);
        ts.login("13900000001");
        final ReviewActivity a = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        // No unit is chosen yet, so starting the review must start no screen.
        a.findViewById(R.id.tv_start_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // units 1 and 2 of 三年级上, music
        a.findViewById(R.id.rl_unit).performClick();
        PopupWindow units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout boxes = (LinearLayout) units.getContentView().findViewById(R.id.ll_units);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        units.getContentView().findViewById(R.id.tv_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_start_review).performClick();

        // The questions come from the server, so the test waits until a screen has been started
        // before taking its intent.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        Bundle b = next.getBundleExtra("bundle");
        assertEquals(8, b.getInt("type"));
        LoadPracticesResponse.Data data = b.getParcelable("questions");
        ArrayList<String> ids = new ArrayList<>();
        // Collects the ids of every list under key 1 of the questions map, in the map's iteration
        // order, which the string comparison below depends on.
        for (ArrayList<PracticeBean> list : data.questions.get(1).values()) {
            for (PracticeBean q : list) {
                ids.add(q.id);
            }
        }
        // 三年级上 music questions of units 1 and 2 (unit 3's 1305 left out)
        assertEquals("[1301, 1302, 1303, 1304]", ids.toString());

        // 1301 sung on entry, the rest left; the answer sheet submits the review (UPLOADREVIEWRESULT)
        TestingActivity answering = PracticeTestSupport.open(next);
        PracticeTestSupport.awaitAnswered(PracticeTestSupport.question(next, "1301"));
        // Four questions with only 1301 answered leave 3 unanswered, which both the submit prompt
        // and the stored row show.
        PracticeTestSupport.submit(PracticeTestSupport.toSheet(answering), "您还有3题未答，确定要提交成绩吗？");
        JsonObject r = ts.server.find("study_results", "kind", "review");
        // The stored row refers back to the practice_id in the bundle TestingActivity was opened
        // with.
        assertEquals(b.getString("practice_id"), r.get("ref").getAsString());
        assertEquals(3, r.get("unanswered").getAsInt());
        assertEquals(10.0, r.get("score").getAsDouble(), 0.001);
    }
}
