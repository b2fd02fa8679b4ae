package com.alvolio.music.modules.practice.widget;

import android.os.Looper;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice entry shows the student's grade and term and opens quick, staged and manual
 * practice.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeNewActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void showsGradeTermAndOpensTheThreePractices() {
        ts.login("13900000001");
        PracticeNewActivity a = Robolectric.buildActivity(PracticeNewActivity.class).setup().get();
        assertEquals("三年级上", ((android.widget.TextView) a.findViewById(R.id.tv_grade_term)).getText().toString());
        int[] ids = {R.id.rl_quick_start, R.id.rl_primary, R.id.rl_manumotive};
        Class<?>[] screens = {QuickStartActivity.class, PrimaryPracticeActivity.class, PracticeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
