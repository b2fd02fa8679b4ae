/*
 * Checks the exam bill. ExamBillActivity lists each paper the student has done with its place and
 * best score, and clicking a row starts ExamBillDetailActivity. The detail screen, built from the
 * captured intent, lists the class ranking best first and leaves out students from other classes.
 * The row helper lays out the list and joins one row's rank, name and score into a single string
 * for comparison.
 */
package com.alvolio.music.modules.simulation.widget;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 考试排名: the papers the student has done with the best score and place (GETEXAMBILL); a paper
 * opens its class ranking (GETEXAMBILLDETAIL), best first, classmates only.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamBillActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Lays the recycler out so the holder at this position exists, then joins its three labels
     * with spaces, for example 第2名, the paper name and 18.0分.
     */
    private static String row(EasyRecyclerView list, int position) {
        RecyclerView rv = list.getmRecycler();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return ((TextView) h.itemView.findViewById(R.id.tv_rank)).getText() + " "
                + ((TextView) h.itemView.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) h.itemView.findViewById(R.id.tv_score)).getText();
    }

    @Test
    public void papersDoneOpenTheClassRankingBestFirst() {
        ts.login("13900000001");
        final ExamBillActivity a = Robolectric.buildActivity(ExamBillActivity.class).setup().get();
        final EasyRecyclerView list = (EasyRecyclerView) a.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getmRecycler().getAdapter().getItemCount() > 0;
            }
        });
        // the best of 101's two tries, behind classmate 103
        assertEquals("第2名 三年级上学期音乐模拟卷 18.0分", row(list, 0));
        // The holder exists here because row(list, 0) has just laid the list out.
        list.getmRecycler().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamBillDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Robolectric does not launch the started activity, so the detail screen is built from the
        // captured intent with its extras.
        ExamBillDetailActivity d = Robolectric.buildActivity(ExamBillDetailActivity.class, detail).setup().get();
        assertEquals("三年级上学期音乐模拟卷", ((TextView) d.findViewById(R.id.toolbar_title)).getText().toString());
        final EasyRecyclerView ranking = (EasyRecyclerView) d.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ranking.getmRecycler().getAdapter().getItemCount() > 0;
            }
        });
        // 102 (28 分) is in another class
        assertEquals(2, ranking.getmRecycler().getAdapter().getItemCount());
        assertEquals("第1名 刘洋 24.0分", row(ranking, 0));
        assertEquals("第2名 王小明 18.0分", row(ranking, 1));
    }
}
