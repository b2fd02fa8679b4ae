/*
 * Checks the student home screen for the seeded student 王小明: its title and name, the login it
 * repeats with the mobile and password kept in preferences, the screens its entries start, the
 * first-run device-check dialog, the VIP flag after a package purchase event, and the grade
 * pop-up. home logs the student in and writes the kept credentials before building the activity.
 * awaitAnswers waits until OkHttp has no running calls, then runs the main looper so their
 * callbacks reach the screen. The last two tests change or keep the grade and check both the title
 * and the server's students table.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.personal.widget.CheckActivity;
import com.alvolio.music.modules.personal.widget.DetailActivity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.widget.PracticeNewActivity;
import com.alvolio.music.modules.simulation.widget.ExamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student home: the stored student's grade, term and name, its login again with the kept
 * password, the entries it opens, the device-check dialog on the first run, the VIP flag following
 * a package purchase, and the grade pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private static String next(MainActivity a) {
        // Consumes one started intent per call, so calls must follow the order in which the
        // screens were started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Until the calls in flight are answered and their answers delivered */
    private static void awaitAnswers() {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return OkHttpNetCenter.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home of 王小明, whose login kept the mobile and password it logs in again with */
    private MainActivity home(String password) {
        ts.login("13900000001");
        // commit writes synchronously, so the credentials are in place before the activity is
        // built and repeats its login with them.
        BaseApplication.getPreferences().edit().putString("username", "13900000001").putString("password", password).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheStudentOpensItsEntriesAndChecksTheDeviceOnFirstRun() {
        AppContext.getInstance().isFirst = true;
        MainActivity a = home("123456");
        assertEquals("三年级上", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("王小明", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        awaitAnswers();
        // With the kept password right, the repeated login neither finishes the screen nor starts
        // another one.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).peekNextStartedActivity());

        // With isFirst set, the check dialog is expected after about a second; advancing the clock
        // 1100 ms reaches it, and showing it clears isFirst.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(AppContext.getInstance().isFirst);
        DialogFragment check = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("first");
        check.getView().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckActivity.class.getName(), next(a));

        // Parallel arrays: the view at ids[i] must start screens[i], so both arrays keep the same
        // order.
        int[] ids = {R.id.ll_practice, R.id.ll_simulation, R.id.ll_library, R.id.ll_personal, R.id.ll_vip, R.id.photo};
        Class<?>[] screens = {PracticeNewActivity.class, ExamActivity.class, LibraryActivity.class,
                PersonalActivity.class, VipActivity.class, DetailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // ButterKnife takes the next click only after the main looper has run
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), next(a));
        }

        View flag = a.findViewById(R.id.iv_flag);
        assertEquals(View.GONE, flag.getVisibility());
        BuyPackageEvent bought = new BuyPackageEvent();
        bought.isSuccessful = true;
        // The assertion follows post directly, so the flag must change during the post itself.
        BusProvider.getBusInstance().post(bought);
        assertEquals(View.VISIBLE, flag.getVisibility());
    }

    @Test
    public void aPasswordChangedElsewhereSendsTheStudentToLogin() {
        // The kept password differs from the server's, so the repeated login is refused.
        MainActivity a = home("654321");
        awaitAnswers();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test
    public void theGradePopUpChecksAndSavesTheGradeItsButtonsName() {
        final MainActivity a = home("123456");
        a.findViewById(R.id.toolbar_title).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RadioButton checked = null;
        RadioButton sixth = null;
        // Buttons are matched by their text, not by id: the checked one must read 三年级, matching
        // the 三年级上 title, and 六年级 is found wherever it sits.
        for (int id : new int[]{R.id.rb_grade_1, R.id.rb_grade_2, R.id.rb_grade_3, R.id.rb_grade_4, R.id.rb_grade_5,
                R.id.rb_grade_6, R.id.rb_grade_7, R.id.rb_grade_8, R.id.rb_grade_9}) {
            RadioButton b = (RadioButton) popup.findViewById(id);
            checked = b.isChecked() ? b : checked;
            sixth = "六年级".equals(b.getText().toString()) ? b : sixth;
        }
        assertEquals("三年级", checked.getText().toString());
        sixth.performClick();
        popup.findViewById(R.id.rb_sem_2).performClick();
        popup.findViewById(R.id.tv_ensure).performClick();
        // Saving goes through the server; the title becomes 六年级下 from the sixth grade and
        // rb_sem_2, and the students row of uid 101 then holds grade 6.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "六年级下".equals(((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
            }
        });
        assertEquals(6, ts.server.find("students", "uid", "101").get("grade").getAsInt());
    }

    @Test
    public void aGradePickedButNotConfirmedIsForgottenWhenThePopUpShowsAgain() {
        MainActivity a = home("123456");
        awaitAnswers();
        a.findViewById(R.id.toolbar_title).performClick();
        // The same content view is read again after the pop-up reopens, so the pop-up must reuse
        // its views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 六年级, then closed without 确定
        popup.findViewById(R.id.rb_grade_3).performClick();
        popup.findViewById(R.id.view_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.toolbar_title).performClick();
        // After closing without confirming, the reopened pop-up checks the stored grade's button
        // again, and confirming keeps grade 3 both on screen and on the server.
        assertTrue(((RadioButton) popup.findViewById(R.id.rb_grade_9)).isChecked());
        popup.findViewById(R.id.tv_ensure).performClick();
        awaitAnswers();
        assertEquals("三年级上", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, ts.server.find("students", "uid", "101").get("grade").getAsInt());
    }
}
