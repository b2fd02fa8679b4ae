/*
 * Opens the ranking for a classroom PK question, passing its id inside a "bundle" extra. The
 * ranking counts as loaded once the option row becomes visible. names joins the student names in a
 * tab's adapter with spaces and writes an ellipsis for a row without a name, which is how the gap
 * row appears. The share test taps share, advances 100 ms and waits for a toast starting with the
 * share text. The empty case asks for question 999 and expects the server's message toast, the
 * option row hidden and no pager adapter.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ranking of a classroom-PK question against the server replacement: the school and the
 * nationwide tab in the server's order (accuracy, then time), with the gap row after the top
 * three, and the screenshot handed to the share stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BillboardActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * The question id travels as a string under "id" inside the "bundle" extra.
     */
    private static BillboardActivity open(String questionId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", questionId);
        return Robolectric.buildActivity(BillboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillboardActivity.class).putExtra("bundle", bundle))
                .setup().get();
    }

    @SuppressWarnings("unchecked")
    private static String names(PKBillboardFragment tab) {
        // The adapter comes back raw from the inner RecyclerView, hence the unchecked cast below.
        RecyclerView.Adapter adapter = ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView_pk)).getmRecycler().getAdapter();
        RecyclerArrayAdapter<PKBillboradBean.SchoolRankingBean> rows = (RecyclerArrayAdapter<PKBillboradBean.SchoolRankingBean>) adapter;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            String name = rows.getItem(i).getStudent_name();
            // A row with no name is the gap marker, so five rows where the fourth has no name read
            // "A B C … D".
            names.append(name == null ? "…" : name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void schoolAndNationwideRankingsAndTheShare() {
        ts.login("13900000001");
        final BillboardActivity board = open("501");
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return board.findViewById(R.id.option_LL).getVisibility() == View.VISIBLE;
            }
        });
        // Idling lets pending fragment work finish, so instantiateItem returns the pager's
        // existing tab fragments with their views in place.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) board.findViewById(R.id.tabs);
        assertEquals("全校排名", tabs.getTabAt(0).getText().toString());
        assertEquals("全国排名", tabs.getTabAt(1).getText().toString());
        PKBillboardFragment school = (PKBillboardFragment) board.viewPager.getAdapter().instantiateItem(board.viewPager, 0);
        PKBillboardFragment all = (PKBillboardFragment) board.viewPager.getAdapter().instantiateItem(board.viewPager, 1);
        // school 1 only; nationwide: 100% before 80%, the quicker first, a gap after the top three
        assertEquals("王小红 刘洋 王小明", names(school));
        assertEquals("陈静 王小红 刘洋 … 王小明", names(all));

        board.findViewById(R.id.tv_share).performClick();
        // Advances the main looper 100 ms so the delayed capture runs before the toast is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                String toast = ShadowToast.getTextOfLatestToast();
                // Only the prefix is checked, so any share result text starting with it passes.
                return toast != null && toast.startsWith("分享");
            }
        });
    }

    @Test
    public void questionWithoutAnswersShowsTheServerMessage() {
        ts.login("13900000001");
        final BillboardActivity board = open("999");
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "该题暂无排名".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, board.findViewById(R.id.option_LL).getVisibility());
        // A null adapter shows the pager was never filled when the server had no ranking.
        assertNull(board.viewPager.getAdapter());
    }
}
