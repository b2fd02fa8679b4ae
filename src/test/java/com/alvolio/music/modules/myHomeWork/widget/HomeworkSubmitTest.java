package com.alvolio.music.modules.myHomeWork.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.ScantronActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An open homework answered and submitted from the answer sheet (HOMEWORKTESTRESULT): scored by
 * the server, it leaves the open list and heads the record list with its score.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubmitTest {

    @Rule
    public TestServer ts = new TestServer();

    private static RecyclerView awaitRows(android.app.Activity a, final int count) {
        final RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == count && list.getChildCount() >= 1;
            }
        });
        return list;
    }

    @Test
    public void submittedHomeworkMovesToTheRecords() {
        ts.login("13900000001");
        MyHomeWorkActivity open = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        awaitRows(open, 2).getChildAt(1).performClick();
        Bundle testing = shadowOf(open).getNextStartedActivity().getBundleExtra("bundle");
        LoadPracticesResponse.Data data = testing.getParcelable("questions");
        for (ArrayList<PracticeBean> beans : data.questions.get(1).values()) {
            for (PracticeBean q : beans) {
                q.select = "1302".equals(q.id) ? "80" : "40";   // sung 8 of 10, rhythm 4 of 10
                q.time = 30;
            }
        }
        // the answer sheet as TestingActivity hands it on
        Bundle b = new Bundle();
        b.putParcelable("data", data);
        b.putInt("type", testing.getInt("type"));
        b.putString("homeworkId", testing.getString("homeworkId"));
        b.putString("recordId", testing.getString("recordId"));
        b.putInt("sum", 0);
        final ScantronActivity sheet = Robolectric.buildActivity(ScantronActivity.class,
                new Intent().putExtra("bundle", b)).setup().get();
        sheet.findViewById(R.id.tv_finish_for_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("yes")).getView()
                .findViewById(R.id.tv_right).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(sheet).peekNextStartedActivity() != null;
            }
        });
        assertEquals("答案提交成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(ts.server.find("study_errors", "qid", "1304"));

        HomeWorkRecordActivity records = Robolectric.buildActivity(HomeWorkRecordActivity.class).setup().get();
        RecyclerView list = awaitRows(records, 10);
        HomeWorkRecordBean done = (HomeWorkRecordBean) ((RecyclerArrayAdapter) list.getAdapter()).getItem(0);
        assertEquals("502", done.homeworks_id);
        assertEquals("12.0", done.score);
        assertEquals("节奏练习", done.name);

        MyHomeWorkActivity after = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        RecyclerView left = awaitRows(after, 1);
        assertEquals("美术填色作业", ((TextView) left.getChildAt(0).findViewById(R.id.tv_work_name)).getText().toString());

        // its analysis finds the questions answered: 12 of 20 points
        list.getChildAt(0).performClick();
        final AnalysisActicity analysis = Robolectric.buildActivity(AnalysisActicity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return analysis.findViewById(R.id.tv_all).isEnabled();
            }
        });
        assertEquals("总分: 20分", ((TextView) analysis.findViewById(R.id.tv_score)).getText().toString());
    }
}
