package com.alvolio.music.modules.parents;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.AppContext;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the child screens: the current child, and the rows of a list as a user sees them. */
public final class ChildScreens {

    private ChildScreens() {
    }

    /** Logs the seeded parent in and makes the seeded student with this uid the current child. */
    public static ChildBean loginWithChild(TestServer ts, String uid) {
        ts.login("13800000001");
        JsonObject st = ts.server.find("students", "uid", uid);
        ChildBean c = new ChildBean();
        c.student_id = uid;
        c.m_student_id = uid;
        c.parent_id = "1";
        c.school_id = st.get("school_id").getAsString();
        c.name = st.get("name").getAsString();
        c.isCurr = 1;
        AppContext.getInstance().setCurrStudent(c);
        return c;
    }

    /** Waits until the list's adapter holds at least n rows. */
    public static RecyclerArrayAdapter<?> awaitRows(final EasyRecyclerView list, final int n) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                RecyclerView.Adapter a = list.getmRecycler().getAdapter();
                return a instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter) a).getCount() >= n;
            }
        });
        return (RecyclerArrayAdapter<?>) list.getmRecycler().getAdapter();
    }

    /** Taps the row at this data position (headers not counted). */
    public static void tapRow(EasyRecyclerView list, int position) {
        RecyclerView rv = list.getmRecycler();
        RecyclerArrayAdapter a = (RecyclerArrayAdapter) rv.getAdapter();
        int at = a.getHeaderCount() + position;
        rv.scrollToPosition(at);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(at).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the end of the list, as a user does to load the next page. */
    public static void scrollToEnd(EasyRecyclerView list) {
        RecyclerView rv = list.getmRecycler();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
