/*
 * Opens the manual and staged practice screens and checks which question ids each hands to
 * TestingActivity. The intent each screen starts is read back through PracticeTestSupport, which
 * removes it, so each later wait needs a new start.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.widget.ListView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manual practice loads one chosen question type (GETSPECIALQUESTION); staged practice loads every
 * type of the chosen grade and term (QUESTIONPRACTICE), so switching the term switches the
 * questions.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Flattens the questions of a TestingActivity intent into their ids, in the order
     * PracticeTestSupport.questions yields them.
     */
    private static List<String> ids(Intent testing) {
        List<String> ids = new ArrayList<>();
        for (PracticeBean q : PracticeTestSupport.questions(testing)) {
            ids.add(q.id);
        }
        return ids;
    }

    @Test
    public void manualPracticeLoadsTheChosenType() {
        ts.login("13900000001");
        PracticeActivity a = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        // 美术·填空题
        shadowOf((ListView) a.findViewById(R.id.lv_type)).performItemClick(7);
        Intent testing = PracticeTestSupport.awaitStarted(a);
        assertEquals("[1308]", ids(testing).toString());
        // 1 is the type value the practice screens put in the bundle for practice.
        assertEquals(1, testing.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void stagedPracticeFollowsTheChosenGradeAndTerm() {
        ts.login("13900000001");
        PrimaryPracticeActivity a = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        ListView stages = (ListView) a.findViewById(R.id.lv_stage);
        // Index 4 is 三年级上学期, the term whose questions are listed next.
        assertEquals("三年级上学期", stages.getAdapter().getItem(4));
        shadowOf(stages).performItemClick(4);
        assertEquals("[1301, 1302, 1303, 1304, 1305, 1306, 1307, 1308]", ids(PracticeTestSupport.awaitStarted(a)).toString());
        // Index 5, the stage after it, has only question 1331.
        shadowOf(stages).performItemClick(5);
        assertEquals("[1331]", ids(PracticeTestSupport.awaitStarted(a)).toString());
        // 一年级上 has no questions
        shadowOf(stages).performItemClick(0);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // With no questions, no screen is started; the toast is the only sign.
                return "没有该题型的题目".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
