/*
 * Checks the personal centre of the student logged in through TestServer. The name, school and
 * student number shown come from the stored login. The semester switch opens a popup of wheel
 * views; the test moves the second wheel to index 1, confirms, and waits for the local login
 * record to report semester 2 before checking the server row. The offline test removes the active
 * network and expects a connect-to-network toast, with the latest dialog no longer showing.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's personal centre: the summary from the stored login, and the semester switch
 * saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void showsSummaryAndSwitchesSemester() {
        ts.login("13900000001");
        final PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("王小明", text(activity, R.id.tv_name));
        assertEquals("阳光小学", text(activity, R.id.tv_school));
        assertEquals("20260101", text(activity, R.id.tv_stu_number_1));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_flag).getVisibility());

        activity.findViewById(R.id.rl_grade_term).performClick();
        // A PopupWindow is not a dialog, so it is reached through the shadow application's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout wheels = (LinearLayout) popup.getContentView().findViewById(R.id.ll_content);
        ((WheelView) wheels.getChildAt(1).findViewById(R.id.id_wheel_view)).setCurrentItem(1);
        popup.getContentView().findViewById(R.id.tv_ensure).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Waiting on the local database covers the whole round trip, since the login
                // record is only rewritten after the server replies.
                return AppContext.getInstance().getLoginInfoFromDb().semester == 2;
            }
        });
        assertEquals(2, ts.server.find("students", "uid", "101").get("semester").getAsInt());
        assertEquals(3, ts.server.find("students", "uid", "101").get("grade").getAsInt());
    }

    @Test
    public void checkingForAnUpdateOfflineAsksForTheNetwork() {
        ts.login("13900000001");
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // With a null active network the app sees no connection at all.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rl_check_update).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "请连接网络".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A dialog must have been shown during the check and dismissed by the time the toast
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads a TextView's text by view id.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
