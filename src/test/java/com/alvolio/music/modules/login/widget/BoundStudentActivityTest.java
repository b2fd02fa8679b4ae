/*
 * Drives the child-binding screen end to end against the test server. pickSchool logs a parent in,
 * walks the school search screen and hands its result back to the bind screen. Each test then
 * types a name and student number and presses bind: one expects the home screen and a current
 * student of the picked school, the other expects the two refusal toasts in turn. The type and
 * awaitStarted helpers come from RegistActivityTest.
 */
package com.alvolio.music.modules.login.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.SearchSchoolActivity;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.music.modules.login.widget.RegistActivityTest.awaitStarted;
import static com.alvolio.music.modules.login.widget.RegistActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a child: the school is searched by name and picked, the student's name and number are
 * checked against that school's students, and the bound child is stored as the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundStudentActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Robolectric only records the activity started for result, so the test builds
     * SearchSchoolActivity itself from the captured intent and later delivers that screen's result
     * intent back under the same request.
     */
    private BoundStudentActivity pickSchool() {
        ts.login("13800000001");
        Bundle bundle = new Bundle();
        bundle.putBoolean("canJump", true);
        BoundStudentActivity bound = Robolectric.buildActivity(BoundStudentActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        bound.findViewById(R.id.ll_school).performClick();
        Intent search = shadowOf(bound).getNextStartedActivityForResult().intent;
        SearchSchoolActivity s = Robolectric.buildActivity(SearchSchoolActivity.class, search).setup().get();
        ((SearchView) s.findViewById(R.id.search)).setQuery("阳光", false);
        final RecyclerView list = ((EasyRecyclerView) s.findViewById(R.id.recyclerView)).getmRecycler();
        // The search answers asynchronously; the query 阳光 is expected to match two schools, the
        // first of which is 阳光小学.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 2;
            }
        });
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("阳光小学", result.<SchoolBean>getParcelableExtra("school").name);
        // receiveResult needs the original request intent to match the pending request; the school
        // field is then checked for the picked name.
        shadowOf(bound).receiveResult(search, Activity.RESULT_OK, result);
        assertEquals("阳光小学", ((TextView) bound.findViewById(R.id.et_school)).getText().toString());
        return bound;
    }

    @Test
    public void childOfTheSchoolIsBoundAndCurrent() {
        BoundStudentActivity bound = pickSchool();
        type(bound, R.id.et_name, "刘洋");
        type(bound, R.id.et_stu_no, "20260103");
        bound.findViewById(R.id.tv_bound).performClick();
        awaitStarted(bound, PHomeActivity.class);
        // Student 103 is the one whose name and number were typed; the school name comes from the
        // pick, not from the form.
        assertEquals("103", AppContext.getInstance().getCurrStudent().student_id);
        assertEquals("阳光小学", AppContext.getInstance().getCurrStudent().school_name);
    }

    @Test
    public void unknownOrAlreadyBoundStudentIsRefused() {
        BoundStudentActivity bound = pickSchool();
        // This pair is expected to match no student of 阳光小学, while the second pair is a student
        // the logged-in parent already has.
        type(bound, R.id.et_name, "陈静");
        type(bound, R.id.et_stu_no, "20260201");
        bound.findViewById(R.id.tv_bound).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "未找到该学生，请核对学校、姓名和学号".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(bound, R.id.et_name, "王小明");
        type(bound, R.id.et_stu_no, "20260101");
        bound.findViewById(R.id.tv_bound).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "已绑定该学生".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Runs whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
