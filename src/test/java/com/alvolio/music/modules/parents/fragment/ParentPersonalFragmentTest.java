/*
 * Tests the "我的" tab of the parent home against a TestServer on port 8080, with two children
 * stored for parent 1 before each test. openMine builds the home screen, switches to the tab and
 * keeps both the activity and the tab's view in fields. The text, assertOpens and update-dialog
 * helpers read those fields, so every test has to call openMine first. Each row is clicked in turn
 * and the intent it starts is compared with the expected screen. The update test closes the dialog
 * from the home screen's own start-up check, then checks that the row opens a new one.
 */
package com.alvolio.music.modules.parents.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.mine.widget.AccountManagerActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.OrderManagerActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.PInformationActivity;
import com.alvolio.music.modules.personal.widget.AboutActivity;
import com.alvolio.music.modules.personal.widget.FeedbackActivity;
import com.alvolio.music.modules.personal.widget.SettingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "我的" tab of the parent home: the parent's name and number of children, its rows, and the
 * update check (assets/config.xml names port 8080).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentPersonalFragmentTest {

    @Rule
    public TestServer ts = new TestServer(8080, 0);

    /**
     * Set by openMine. assertOpens reads this activity's started intents.
     */
    private PHomeActivity home;
    /**
     * The root view of ParentPersonalFragment, set by openMine. It stays null if no such fragment
     * is attached.
     */
    private View mine;

    @Before
    public void setUp() throws Exception {
        // Closes activities left open by earlier tests so they don't stay in the app manager's
        // stack.
        AppManager.getAppManager().finishAllActivity();
        // A static flag survives between tests in the same JVM, so it is reset before logging in
        // again.
        BaseApplication.isLogOut = false;
        ts.login("13800000001");
        // Child 101 is the current one (isCurr 1) and 102 is not. Two children give the "2个"
        // checked in the first test.
        ChildBean a = child("101", 1);
        ChildBean b = child("102", 0);
        DBUtil.initPDb(RuntimeEnvironment.getApplication()).saveOrUpdateAll(Arrays.asList(a, b));
    }

    private PHomeActivity openMine() {
        home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        home.ll_personal.performClick();
        // Runs the tab switch posted by the click so the fragment has a view before it is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes one started intent off the queue so the first assertOpens reads only the one its
        // own click starts.
        shadowOf(home).getNextStartedActivity();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParentPersonalFragment) {
                mine = f.getView();
            }
        }
        return home;
    }

    @Test
    public void showsTheParentAndOpensEachRow() {
        openMine();
        assertEquals("王妈妈", text(R.id.tv_name));
        // Two children stored in setUp, shown as "2个".
        assertEquals("2个", text(R.id.tv_bound_information));

        assertOpens(R.id.fl_photo, PInformationActivity.class);
        assertOpens(R.id.rl_information, PInformationActivity.class);
        assertOpens(R.id.rl_settings, SettingsActivity.class);
        assertOpens(R.id.rl_feedback, FeedbackActivity.class);
        assertOpens(R.id.rl_about, AboutActivity.class);
        assertOpens(R.id.rl_order_manager, OrderManagerActivity.class);
        // The children row opens account management while the parent has children. The withNoChild
        // test covers the other case.
        Intent accounts = assertOpens(R.id.rl_bound_student, AccountManagerActivity.class);
        // The screen is opened with type 1 in its "bundle" extra.
        assertEquals(1, accounts.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() {
        openMine();
        // the home screen's own check at its start, closed
        awaitUpdateDialog().dismiss();
        // Clears the recorded dialogs so the wait below can only find the dialog the row click
        // opens.
        ShadowDialog.reset();

        mine.findViewById(R.id.rl_check_update).performClick();
        // The message is the server's change notes behind a fixed prefix, with lines joined by \n.
        assertEquals("发现新版本，更新内容：\n1. 孩子作业提醒更及时\n2. 修复已知问题",
                shadowOf(awaitUpdateDialog()).getMessage().toString());
    }

    /**
     * Polls until a matching dialog is showing, then searches again to return it.
     */
    private static AlertDialog awaitUpdateDialog() {
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return updateDialog() != null;
            }
        });
        return updateDialog();
    }

    /**
     * ProgressDialog extends AlertDialog, so it is left out. This keeps a progress dialog from
     * being taken for the update prompt. Dialogs that are dismissed but still recorded are skipped
     * by the isShowing check. Returns null if nothing matches.
     */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row, then takes the next started intent and checks that it targets the given
     * screen. It returns the intent so callers can check its extras. If the click started nothing,
     * next is null and the call fails with an exception.
     */
    private Intent assertOpens(int row, Class<?> screen) {
        mine.findViewById(row).performClick();
        // ButterKnife's clicks wait for the looper before taking the next one
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * curr 1 marks the child as the current one, and 0 as not. The name is "孩子" followed by the
     * id, for example "孩子101".
     */
    private static ChildBean child(String id, int curr) {
        ChildBean c = new ChildBean();
        c.student_id = id;
        c.parent_id = "1";
        c.name = "孩子" + id;
        c.isCurr = curr;
        return c;
    }

    @Test
    public void withNoChildTheChildrenRowOpensBinding() throws Exception {
        // the parent has no child, on the server and here
        ts.server.table("binds").remove(1);
        ts.server.table("binds").remove(0);
        // Also removes the two children saved in setUp, so the local count matches the server's.
        DBUtil.initPDb(RuntimeEnvironment.getApplication()).deleteAll(ChildBean.class);
        openMine();
        // The count starts with "0" and not "2".
        assertTrue(text(R.id.tv_bound_information).startsWith("0"));
        // With no child, the same row opens the binding screen instead of account management.
        assertOpens(R.id.rl_bound_student, BoundStudentActivity.class);
    }
}
