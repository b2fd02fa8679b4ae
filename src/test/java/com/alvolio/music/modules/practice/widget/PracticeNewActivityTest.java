/*
 * Checks the practice entry screen of the logged-in student. The first test clicks each of the
 * three entries in turn and reads the activity each one starts. The second switches the term in a
 * popup, waits for the title to change, then checks the saved semester in the local login record
 * and in the server's students table. It ends by showing that manual practice then loads the new
 * term's question.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.AppContext;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice entry shows the student's grade and term and opens quick, staged and manual
 * practice; a term switched there is saved (SAVESTUDENTINFO) and the practice follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeNewActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void showsGradeTermAndOpensTheThreePractices() {
        ts.login("13900000001");
        PracticeNewActivity a = Robolectric.buildActivity(PracticeNewActivity.class).setup().get();
        // The title joins the student's grade and term as the server holds them.
        assertEquals("三年级上", ((TextView) a.findViewById(R.id.tv_grade_term)).getText().toString());
        int[] ids = {R.id.rl_quick_start, R.id.rl_primary, R.id.rl_manumotive};
        Class<?>[] screens = {QuickStartActivity.class, PrimaryPracticeActivity.class, PracticeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // The click's start may be posted, so the looper runs before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start its own click caused.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void switchingTheTermIsSavedAndPracticeFollowsIt() {
        ts.login("13900000001");
        PracticeNewActivity a = Robolectric.buildActivity(PracticeNewActivity.class).setup().get();
        final TextView title = (TextView) a.findViewById(R.id.tv_grade_term);
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The term picker opened by tapping the title is the latest popup the application shadow
        // saw.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // rb_sem_2 picks the second term, matching the semester of 2 checked below.
        popup.getContentView().findViewById(R.id.rb_sem_2).performClick();
        popup.getContentView().findViewById(R.id.tv_ensure).performClick();
        // The title changes only after the save reply, so the test waits for it.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "三年级下".equals(title.getText().toString());
            }
        });
        assertEquals(2, AppContext.getInstance().getLoginInfoFromDb().semester);
        // The change reached the server too: the students record of uid 101 holds semester 2.
        assertEquals(2, ts.server.find("students", "uid", "101").get("semester").getAsInt());

        // manual practice of 演唱题 now gets the 三年级下 question
        PracticeActivity p = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        // Item 2 of the type list; its question under 三年级下 is 1331.
        shadowOf((ListView) p.findViewById(R.id.lv_type)).performItemClick(2);
        assertEquals("1331", PracticeTestSupport.questions(PracticeTestSupport.awaitStarted(p)).get(0).id);
    }
}
