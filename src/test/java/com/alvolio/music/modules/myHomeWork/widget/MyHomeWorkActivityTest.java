/*
 * Checks the student's open homework list against the TestServer rule. It waits for both rows to
 * be loaded and laid out, reads the top one, and taps the second. It then inspects the intent that
 * tap started, including the question ids it carries.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's open homework: the class's homework not yet done, newest first; a tapped one is
 * answered in TestingActivity as homework (type 7) with its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHomeWorkActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void listsOpenHomeworkAndAnswersOne() {
        ts.login("13900000001");
        MyHomeWorkActivity activity = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Two rows must be in the adapter and laid out as children, because the assertions
                // read and tap views by child index.
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == 2 && list.getChildCount() >= 2;
            }
        });
        assertEquals("美术填色作业", ((TextView) list.getChildAt(0).findViewById(R.id.tv_work_name)).getText().toString());

        // Child 1 is the homework with id 502, which is checked in the bundle below.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("bundle");
        assertEquals(7, bundle.getInt("type"));
        assertEquals("502", bundle.getString("homeworkId"));
        // The questions go along as a Parcelable inside the "bundle" extra, so the answering
        // screen needs no further request to get them.
        LoadPracticesResponse.Data data = bundle.getParcelable("questions");
        StringBuilder ids = new StringBuilder();
        // questions.get(1) picks one group whose values are lists of PracticeBean. Every id is
        // appended with a following space, so two ids give "1302 1304 ", and the order follows the
        // map's iteration.
        for (java.util.ArrayList<PracticeBean> beans : data.questions.get(1).values()) {
            for (PracticeBean b : beans) {
                ids.append(b.id).append(' ');
            }
        }
        assertEquals("1302 1304 ", ids.toString());
    }
}
