/*
 * Checks the parent home screen against the TestServer rule, with parent 13800000001 bound to
 * children 101 and 102. Most tests seed local state first through GetBoundedStudents or the DBUtil
 * parent database, then build PHomeActivity. Each one waits for the child name on the dashboard as
 * the sign that the children sync has finished, then checks the stored data and the views. Other
 * tests cover the bind prompt with no children and the version tip.
 */
package com.alvolio.music.modules.parents;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.parents.vo.HaveVersionTipActivity;
import com.alvolio.music.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parent home: the children sync and the my-child dashboard it feeds, the change of child,
 * the bind prompt, the version tip and the red dots.
 */
@RunWith(RobolectricTestRunner.class)
public class PHomeActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private PHomeActivity start() {
        return Robolectric.buildActivity(PHomeActivity.class).setup().get();
    }

    private static String text(PHomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view's text equals want. A wrong name ends in a timeout rather than a plain
     * assertion failure.
     */
    private static void awaitText(final PHomeActivity a, final int id, final String want) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return want.equals(text(a, id));
            }
        });
    }

    @Test
    public void syncStoresTheChildrenAndShowsTheFirstOnTheDashboard() {
        ts.login("13800000001");
        PHomeActivity a = start();
        awaitText(a, R.id.tv_child_name, "王小明");

        // getChildren reads the children stored for parent id "1", so a size of 2 shows the sync
        // wrote both bound children locally.
        assertEquals(2, new GetBoundedStudents(a).getChildren(a, "1").size());
        assertEquals("101", AppContext.getInstance().getCurrStudent().student_id);
        assertEquals("李老师", text(a, R.id.tv_child_music_teacher));
        assertEquals("有3个待完成", text(a, R.id.tv_need_finish_work));
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_parent_child).getVisibility());
        // grade and room; the level labels; no exam dot with no new exam
        assertEquals("三年级一班", text(a, R.id.tv_child_account));
        assertEquals("良好", text(a, R.id.tv_child_music_mark_good));
        // No ChildExamRedBean was seeded, so the exam dot stays gone.
        assertEquals(View.GONE, a.findViewById(R.id.v_child_has_exam_reddot).getVisibility());
    }

    @Test
    public void switchingChildRedrawsTheCardAndIsStored() {
        ts.login("13800000001");
        PHomeActivity a = start();
        awaitText(a, R.id.tv_child_name, "王小明");

        Taps.tap(a.getWindow().getDecorView(), "切换孩子");
        shadowOf(Looper.getMainLooper()).idle();
        // The change-child dialog is a child fragment of the first top-level fragment, found by
        // its "changeChild" tag once the looper has run the tap.
        Fragment dialog = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("changeChild");
        ListView list = (ListView) dialog.getView().findViewById(R.id.lv_pop);
        // Item 1 in the dialog is the second child, 王小红 (102).
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("王小红", text(a, R.id.tv_child_name));
        assertEquals("有2个待完成", text(a, R.id.tv_need_finish_work));
        // getCurrChild(1) reads the stored current child for parent 1, which the switch has
        // updated to 102.
        assertEquals("102", new GetBoundedStudents(a).getCurrChild(1).student_id);
    }

    @Test
    public void syncKeepsTheStoredCurrentChildAndDropsRedsOfUnboundChildren() throws Exception {
        ts.login("13800000001");
        GetBoundedStudents store = new GetBoundedStudents(RuntimeEnvironment.getApplication());
        // 102 is stored as current before the sync. It is still bound, so the dashboard must open
        // on 王小红 rather than the first child.
        store.saveOrUpdateCurrChild(1, "102");
        // This is a red record for child 103, who is not bound to parent 1. Its id joins the
        // parent and child ids as pid_cid, for example "1_103".
        ChildExamRedBean gone = new ChildExamRedBean();
        gone.id = "1_103";
        gone.pid = 1;
        gone.cid = 103;
        gone.examRed = 2;
        DBUtil.initPDb(RuntimeEnvironment.getApplication()).saveOrUpdate(gone);

        PHomeActivity a = start();
        awaitText(a, R.id.tv_child_name, "王小红");

        ChildBean curr = store.getCurrChild(1);
        assertEquals("102", curr.student_id);
        // The sync deleted the red record of the unbound child.
        assertNull(DBUtil.initPDb(a).findById(ChildExamRedBean.class, "1_103"));
    }

    @Test
    public void aStoredCurrentChildNoLongerBoundGivesWayToTheFirst() throws Exception {
        ts.login("13800000001");
        // Child 103 is stored as current but is not among the bound children.
        new GetBoundedStudents(RuntimeEnvironment.getApplication()).saveOrUpdateCurrChild(1, "103");

        PHomeActivity a = start();
        awaitText(a, R.id.tv_child_name, "王小明");
        // ifInChildren checks parent 1's stored child against the fresh list. With 103 absent it
        // yields the first child, 101.
        assertEquals("101", new GetBoundedStudents(a).ifInChildren(
                new GetBoundedStudents(a).getChildren(a, "1"), 1).student_id);
    }

    @Test
    public void anExamRedOfTheOtherChildLightsTheChangeDot() throws Exception {
        ts.login("13800000001");
        // A new-exam red for 102 while 101 is shown lights the dot on the change-child control.
        ChildExamRedBean red = new ChildExamRedBean();
        red.id = "1_102";
        red.pid = 1;
        red.cid = 102;
        red.examRed = 1;
        DBUtil.initPDb(RuntimeEnvironment.getApplication()).saveOrUpdate(red);

        PHomeActivity a = start();
        awaitText(a, R.id.tv_child_name, "王小明");
        assertEquals(View.VISIBLE, a.findViewById(R.id.v_change_child_reddot).getVisibility());
    }

    @Test
    public void noBoundChildPromptsToBindOnceInThreeDays() {
        // Index 1 is removed before index 0 because removing index 0 first would shift the second
        // bind down to index 0.
        ts.server.table("binds").remove(1);
        ts.server.table("binds").remove(0);
        ts.login("13800000001");
        PHomeActivity a = start();
        awaitText(a, R.id.tv_child_name, "尚未绑定孩子");

        // The bind prompt is a fragment tagged "QUIT". Its right button starts
        // BoundStudentActivity.
        Fragment prompt = a.getSupportFragmentManager().findFragmentByTag("QUIT");
        assertNotNull(prompt);
        assertEquals(View.GONE, a.findViewById(R.id.text_parent_child).getVisibility());
        prompt.getView().findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BoundStudentActivity.class.getName(), next.getComponent().getClassName());

        // BaseDialogTime holds when the prompt was last shown. A value within a minute of now
        // shows it was written at this showing, which the three-day limit is measured from.
        long shown = (long) SharedPreferencesUtils.getParam(a, "BaseDialogTime", 0L);
        assertEquals(true, System.currentTimeMillis() - shown < 60000);
    }

    @Test
    public void versionTipOpensTheTipScreenOnce() {
        LoginInfo info = ts.login("13800000001");
        // The popup fields are put on the login info and passed to loginSuccess again, so
        // AppContext holds them before the home screen reads them.
        info.popup_url = "http://127.0.0.1/news";
        info.popup_content = "新版本上线";
        AppContext.getInstance().loginSuccess(info);
        PHomeActivity a = start();
        // idleFor runs the main-thread tasks due within 1300 ms, including the one that shows the
        // tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        View tip = a.findViewById(R.id.rel_have_version_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("新版本上线", text(a, R.id.tv_popup_content));
        tip.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HaveVersionTipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", next.getBundleExtra("bundle").getString("url"));
        // Building the tip screen sets version_tip_show, the flag the test's name ties to showing
        // the tip only once.
        Robolectric.buildActivity(HaveVersionTipActivity.class, next).setup();
        assertEquals(true, SharedPreferencesUtils.getParam(a, "version_tip_show", false));
    }
}
