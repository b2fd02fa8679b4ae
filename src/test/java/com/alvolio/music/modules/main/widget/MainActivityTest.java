package com.alvolio.music.modules.main.widget;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student home: the stored student's grade, term and name, the entries it opens, the
 * device-check dialog on the first run, and the VIP flag following a package purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private static String next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheStudentOpensItsEntriesAndChecksTheDeviceOnFirstRun() {
        ts.login("13900000001");
        // MainActivity logs in again through DoLoginModelImpl, which this parent version points at
        // the parent login (P_URLS.PLOGIN): a student is refused there and sent to the login
        // screen. Here that request finds no server, which the screen leaves unanswered.
        URLs.setHost_parent("http://127.0.0.1:1/api2/");
        AppContext.getInstance().isFirst = true;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("三年级上", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("王小明", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(AppContext.getInstance().isFirst);
        DialogFragment check = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("first");
        check.getView().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckActivity.class.getName(), next(a));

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
        BusProvider.getBusInstance().post(bought);
        assertEquals(View.VISIBLE, flag.getVisibility());
    }
}
