package com.alvolio.music.modules.simulation.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.ScantronActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 模拟考试: the papers (GETPACKAGEPAPER), a paper's questions (GETPACKAGEPAPERDETAIL) opened as a
 * simulation (type 2), its submit (UPLOADTESTRESULT) scored and then ranked in the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private static RecyclerView.ViewHolder row(EasyRecyclerView list, int position) {
        RecyclerView rv = list.getmRecycler();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aPaperIsAnsweredSubmittedAndRanked() {
        ts.login("13900000001");
        final ExamActivity a = Robolectric.buildActivity(ExamActivity.class).setup().get();
        assertEquals("模拟考试", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        final EasyRecyclerView list = (EasyRecyclerView) a.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getmRecycler().getAdapter().getItemCount() >= 3;
            }
        });
        assertEquals("三年级上学期音乐模拟卷", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_primary_practice)).getText().toString());
        row(list, 0).itemView.performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent testing = shadowOf(a).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), testing.getComponent().getClassName());
        Bundle t = testing.getBundleExtra("bundle");
        assertEquals(2, t.getInt("type"));
        assertEquals("1", t.getString("practice_id"));

        // every question sung at 100%, handed on as TestingActivity does
        LoadPracticesResponse.Data data = t.getParcelable("questions");
        for (java.util.LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : data.questions.values()) {
            for (ArrayList<PracticeBean> qs : byType.values()) {
                for (PracticeBean q : qs) {
                    q.select = "100";
                }
            }
        }
        Bundle b = new Bundle();
        b.putParcelable("data", data);
        b.putInt("type", 2);
        b.putString("practice_id", t.getString("practice_id"));
        final ScantronActivity sheet = Robolectric.buildActivity(ScantronActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        sheet.findViewById(R.id.tv_finish_for_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("yes")).getView().findViewById(R.id.tv_right).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(sheet).peekNextStartedActivity() != null;
            }
        });
        JsonObject r = ts.server.table("study_results").get(ts.server.table("study_results").size() - 1).getAsJsonObject();
        assertEquals("test", r.get("kind").getAsString());
        assertEquals(30.0, r.get("score").getAsDouble(), 0.001);

        // the class ranking now has 101 first
        final ExamBillActivity bill = Robolectric.buildActivity(ExamBillActivity.class).setup().get();
        final EasyRecyclerView done = (EasyRecyclerView) bill.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return done.getmRecycler().getAdapter().getItemCount() > 0;
            }
        });
        assertEquals("第1名", ((TextView) row(done, 0).itemView.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("30.0分", ((TextView) row(done, 0).itemView.findViewById(R.id.tv_score)).getText().toString());
    }
}
