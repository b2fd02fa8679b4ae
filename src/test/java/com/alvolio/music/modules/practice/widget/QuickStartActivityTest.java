/*
 * Starts quick practice for the logged-in student and checks that every question sent to
 * TestingActivity is of a drawn type and of grade 3, term 1.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.widget.GridView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Quick start draws six music question types and loads them (QUESTIONPRACTICE) for the student's
 * grade and term, then opens them as a practice (type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickStartActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void startLoadsTheDrawnTypesOfTheStudentsGrade() {
        ts.login("13900000001");
        QuickStartActivity a = Robolectric.buildActivity(QuickStartActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gv_quick_start);
        // Quick start always offers six types; their adapter items are the type numbers.
        assertEquals(6, grid.getAdapter().getCount());
        List<Integer> drawn = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            drawn.add((Integer) grid.getAdapter().getItem(i));
        }
        // Starting loads the questions of the drawn types and then opens TestingActivity.
        a.findViewById(R.id.tv_start_exam).performClick();
        Intent testing = PracticeTestSupport.awaitStarted(a);
        assertEquals(TestingActivity.class.getName(), testing.getComponent().getClassName());
        assertEquals(1, testing.getBundleExtra("bundle").getInt("type"));
        List<PracticeBean> qs = PracticeTestSupport.questions(testing);
        // Not empty, so the loop below checks real questions.
        assertFalse(qs.isEmpty());
        for (PracticeBean q : qs) {
            assertTrue(drawn.contains(q.question_type));
            // Grade "3" and semester "1" are the student's grade and term, sent as strings.
            assertEquals("3", q.grade);
            assertEquals("1", q.semester);
        }
    }
}
