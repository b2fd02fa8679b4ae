/*
 * Exercises the school picker against the TestServer rule. open logs in, builds the activity and
 * waits until the recommended list holds three schools. search only sets the SearchView text, so
 * the activity must react to text changes rather than a submit. The tests then wait for the
 * adapter count to reach the expected size. The change test confirms the rebinding warning, waits
 * for the activity to finish and reads the student row on the server.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Choosing a school: the recommended list, a search, and the change saved after the warning
 * that the student number, teacher and class must be bound again.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifySchoolActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private ModifySchoolActivity open() {
        ts.login("13900000001");
        ModifySchoolActivity activity = Robolectric.buildActivity(ModifySchoolActivity.class).setup().get();
        final RecyclerView list = list(activity);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Three is the size of the recommended list the server returns; later steps start
                // from this filled list.
                return count(list) == 3;
            }
        });
        return activity;
    }

    private static RecyclerView list(ModifySchoolActivity activity) {
        // EasyRecyclerView wraps the real RecyclerView, which getmRecycler exposes together with
        // its adapter.
        return ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getmRecycler();
    }

    private static int count(RecyclerView list) {
        // getCount counts the data items held by the RecyclerArrayAdapter.
        return ((RecyclerArrayAdapter) list.getAdapter()).getCount();
    }

    /**
     * Passing false sets the query without submitting it.
     */
    private static void search(ModifySchoolActivity activity, String text) {
        ((SearchView) activity.findViewById(R.id.search)).setQuery(text, false);
    }

    @Test
    public void searchesAndChangesSchool() {
        final ModifySchoolActivity activity = open();
        final RecyclerView list = list(activity);
        search(activity, "中学");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return count(list) == 1;
            }
        });
        // Taking child 0 is valid only because the filtered list holds exactly one row.
        list.getChildAt(0).performClick();
        // The warning dialog's right-hand button confirms the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // The chosen school is saved as 3, and student_no is reset to "0", matching the warning
        // that bindings are dropped.
        assertEquals("3", ts.server.find("students", "uid", "101").get("school_id").getAsString());
        assertEquals("0", ts.server.find("students", "uid", "101").get("student_no").getAsString());
    }

    @Test
    public void searchWithNoMatchEmptiesTheList() {
        ModifySchoolActivity activity = open();
        final RecyclerView list = list(activity);
        search(activity, "没有这所学校");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return count(list) == 0;
            }
        });
        // With no match nothing is picked, so the stored login still names school 1.
        assertEquals("1", AppContext.getInstance().getLoginInfoFromDb().school_id);
    }
}
