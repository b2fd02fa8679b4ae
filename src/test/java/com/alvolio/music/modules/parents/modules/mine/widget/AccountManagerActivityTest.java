/*
 * Manages the children bound to a parent account, with the server login and the local child table
 * seeded before the screen opens. The seed marks 102 as current, both in the database and in
 * AppContext. Rows are read through view holders, and every click is followed by an idle of the
 * main looper so the posted updates land before the asserts. The tests check the current-child
 * mark, the footer that starts binding a new child, and the unbind flow against the server's binds
 * table.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.easyrecyclerview.EasyRecyclerView;
import com.google.gson.JsonElement;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The bound children: the current one marked, choosing another, unbinding, adding.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private AccountManagerActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The activity stack and the isLogOut flag are static, so they are reset before each login
        // to keep earlier tests from leaking in.
        AppManager.getAppManager().finishAllActivity();
        BaseApplication.isLogOut = false;
        ts.login("13800000001");
        // the children as the login sync stores them, 102 current
        DBUtil.initPDb(RuntimeEnvironment.getApplication()).saveOrUpdateAll(Arrays.asList(
                child("101", "20260101", 0), child("102", "20260102", 1)));
        // as the parent home keeps it
        AppContext.getInstance().setCurrStudent(new GetBoundedStudents(RuntimeEnvironment.getApplication()).getCurrChild(1));
        // The screen is built only after the database and AppContext name 102 as current, so its
        // first render marks row 1.
        screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // The rows live in the RecyclerView that the EasyRecyclerView wraps, and row lookups use
        // it.
        list = ((EasyRecyclerView) screen.findViewById(R.id.recyclerView)).getmRecycler();
        idle();
    }

    @Test
    public void tappedChildBecomesCurrentAndTheFooterAddsOne() {
        assertEquals(View.GONE, mark(0));
        assertEquals(View.VISIBLE, mark(1));

        // Tapping row 0 makes 101 current; the stored flag is read back from the database through
        // getCurrChild(1).
        click(row(0).findViewById(R.id.rl_content));
        assertEquals(View.VISIBLE, mark(0));
        assertEquals(View.GONE, mark(1));
        assertEquals("101", new GetBoundedStudents(screen).getCurrChild(1).student_id);

        // With two children, position 2 is the footer row that opens BoundStudentActivity.
        click(row(2).findViewById(R.id.rl_bound_student));
        assertEquals(BoundStudentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindingTheCurrentChildMakesTheFirstLeftCurrent() {
        // The delete control on row 1 is clicked after rl_edit; row 1 is 102, the current child,
        // and the confirm dialog's positive button sends the unbind.
        click(screen.findViewById(R.id.rl_edit));
        click(row(1).findViewById(R.id.tv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list drops to two items, the remaining child and the footer, once the unbind
        // response is handled.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // After the current child is removed, 101 becomes current in the view, in AppContext and
        // in the database.
        assertEquals(View.VISIBLE, mark(0));
        assertEquals("101", AppContext.getInstance().getCurrStudent().student_id);
        assertEquals("101", new GetBoundedStudents(screen).getCurrChild(1).student_id);
        // Every row left in the server's binds table names 101, so 102's binding is gone.
        for (JsonElement b : ts.server.table("binds")) {
            assertEquals("101", b.getAsJsonObject().get("student").getAsString());
        }
    }

    /**
     * The holder exists only for rows the RecyclerView has laid out, and the helper fails if the
     * row is not on screen.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int mark(int position) {
        return row(position).findViewById(R.id.tv_curr_student).getVisibility();
    }

    /**
     * The idle runs the work the click posts, so the asserts that follow see its result.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both ids get the same value; an isCurr of 1 marks the current child and 0 the others.
     */
    private static ChildBean child(String id, String no, int curr) {
        ChildBean c = new ChildBean();
        c.student_id = id;
        c.m_student_id = id;
        c.parent_id = "1";
        c.school_id = "1";
        c.student_no = no;
        c.name = "孩子" + id;
        c.isCurr = curr;
        return c;
    }
}
