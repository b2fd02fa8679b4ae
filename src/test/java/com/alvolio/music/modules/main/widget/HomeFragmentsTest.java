/*
 * Hosts the student home's tab fragments in a ParentGameActivity and checks what they show for the
 * logged-in student. host replaces fl_content with the fragment and commits at once, so the
 * fragment's view exists when host returns. The tests cover the counters loaded from the server
 * and the ranking entry, the student card and VIP flag, and an update check with no active
 * network.
 */
package com.alvolio.music.modules.main.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.modules.home.widget.ParentGameActivity;
import com.alvolio.music.modules.simulation.widget.ExamBillActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student home's tabs (nothing in the tree hosts them, so the test adds them to a screen):
 * MyFragment's counters from GETHOMEPAGEDATA, PersonalFragment's card, VIP flag and update check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {

    @Rule
    public TestServer ts = new TestServer();

    private static ParentGameActivity host(Fragment fragment) {
        ParentGameActivity a = Robolectric.buildActivity(ParentGameActivity.class).setup().get();
        // commitNow runs the transaction synchronously; with commit, the fragment's view would not
        // yet exist when callers read it.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsTheStudentsCountersAndOpensTheRanking() {
        ts.login("13900000001");
        // One favorite for student 101 is added before the fragment loads, so the favorites
        // counter is expected to read 1题.
        JsonObject favorite = new JsonObject();
        favorite.addProperty("uid", "101");
        favorite.addProperty("qid", "1308");
        ts.server.table("study_favorites").add(favorite);
        MyFragment my = new MyFragment();
        ParentGameActivity a = host(my);
        final View root = my.getView();
        // The counters come from a server call, so the test waits until the exam counter shows 12次
        // before reading the others.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "12次".equals(text(root, R.id.text_kaoshi));
            }
        });
        assertEquals("1题", text(root, R.id.text_shoucang));
        assertEquals("0题", text(root, R.id.text_cuoti));
        // as many as the record lists show
        assertEquals("8次", text(root, R.id.text_lianxi));
        assertEquals("12次", text(root, R.id.text_homework));
        root.findViewById(R.id.rl_paiming).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String next = null;
        android.content.Intent i;
        // Drains every started intent and keeps the last one, which must be the ranking screen.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            next = i.getComponent().getClassName();
        }
        assertEquals(ExamBillActivity.class.getName(), next);
    }

    @Test
    public void personalTabShowsTheStudentAndTheVipFlagOfTheAccount() {
        ts.login("13900000001");
        View root = host(new PersonalFragment()).getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        assertEquals("王小明", text(root, R.id.tv_name));
        assertEquals("学校：阳光小学", text(root, R.id.tv_school_name));
        assertEquals("学号：20260101", text(root, R.id.tv_stu_number));
        assertEquals(View.GONE, root.findViewById(R.id.iv_flag).getVisibility());

        // A second student's login is marked VIP through the app context before a fresh fragment
        // is hosted, so the newly hosted fragment sees the VIP login.
        LoginInfo vip = ts.login("13900000002");
        vip.vip_id = "2";
        AppContext.getInstance().updateLoginInfo(vip);
        root = host(new PersonalFragment()).getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_flag).getVisibility());
    }

    @Test
    public void anUpdateCheckOfflineStopsItsProgressAndAsksForANetwork() {
        ts.login("13900000001");
        View root = host(new PersonalFragment()).getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // The network is removed only after the fragment is shown, so only the update check runs
        // offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        root.findViewById(R.id.rl_check_update).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "请连接网络".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The latest dialog is expected to be the check's progress dialog, closed again once the
        // network toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
