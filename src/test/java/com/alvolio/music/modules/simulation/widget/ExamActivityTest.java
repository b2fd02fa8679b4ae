/*
 * Walks a simulation exam end to end. ExamActivity lists the papers from the server, and a clicked
 * row starts TestingActivity with type 2 and the paper id. The answers go through the answer sheet
 * into study_results with kind test, and ExamBillActivity then shows the student's place. The row
 * helper lays out the recycler so its holders exist before they are read.
 */
package com.alvolio.music.modules.simulation.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.widget.PracticeTestSupport;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 模拟考试: the papers (GETPACKAGEPAPER), a paper's questions (GETPACKAGEPAPERDETAIL) opened as a
 * simulation (type 2), its submit (UPLOADTESTRESULT) scored and then ranked in the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * RecyclerView creates holders only during layout. Measuring and laying it out in 480 by 2000
     * pixels binds the first rows, so findViewHolderForAdapterPosition doesn't return null for
     * them.
     */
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
                // The list fills after its request returns, so the test waits for at least three
                // papers.
                return list.getmRecycler().getAdapter().getItemCount() >= 3;
            }
        });
        // paper 2 (美术: 1307 填色, 1308 填空), its blanks typed on the answering screen
        assertEquals("三年级上学期美术模拟卷", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_primary_practice)).getText().toString());
        // The click is only recorded by Robolectric, and awaitStarted returns that start Intent.
        row(list, 1).itemView.performClick();
        Intent testing = PracticeTestSupport.awaitStarted(a);
        assertEquals(TestingActivity.class.getName(), testing.getComponent().getClassName());
        Bundle t = testing.getBundleExtra("bundle");
        // The bundle must carry type 2 and the paper id as the string 2.
        assertEquals(2, t.getInt("type"));
        assertEquals("2", t.getString("practice_id"));
        TestingActivity answering = PracticeTestSupport.open(testing);
        ((ViewPager) answering.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second page holds 1308, and only it is answered. The sheet therefore warns of one
        // unanswered question, and the score is 1308's 10 points.
        PracticeTestSupport.type(answering, "红", "黄", "蓝");
        PracticeTestSupport.submit(PracticeTestSupport.toSheet(answering), "您还有1题未答，确定要提交成绩吗？");
        JsonObject r = ts.server.table("study_results").get(ts.server.table("study_results").size() - 1).getAsJsonObject();
        assertEquals("test", r.get("kind").getAsString());
        assertEquals(10.0, r.get("score").getAsDouble(), 0.001);

        // in the class ranking of paper 2, 101 is first
        final ExamBillActivity bill = Robolectric.buildActivity(ExamBillActivity.class).setup().get();
        final EasyRecyclerView done = (EasyRecyclerView) bill.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Row 1 is read next, so the wait needs more than one item bound.
                return done.getmRecycler().getAdapter().getItemCount() > 1;
            }
        });
        assertEquals("第1名", ((TextView) row(done, 1).itemView.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("10.0分", ((TextView) row(done, 1).itemView.findViewById(R.id.tv_score)).getText().toString());
    }
}
