/*
 * Tests the message centre as a logged-in parent. The notices page and the my-topics page are
 * found among the activity's fragments, loaded from the TestServer, then driven by taps on rows,
 * tab views and a confirm dialog. Helpers lay out the list so rows have view holders, and press
 * the positive button of the latest AlertDialog before running the main loop. The notices test
 * seeds a local badge count and checks it is reset, then deletes all notices and checks the
 * server. The topic tests like and delete question 12, and check that an empty refresh clears both
 * the list and the adapter.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.PZoneMessageActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre (PZoneMessageActivity): notices about my content with the badge reset and
 * delete-all, and my own topics with like and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PZoneMessagesTest {

    /**
     * Each test gets its own TestServer through this rule.
     */
    @Rule
    public TestServer ts = new TestServer();



    /**
     * Logs in before the activity is built, because its pages start loading during setup.
     */
    private PZoneMessageActivity open() {
        ts.login("13800000001");
        return Robolectric.buildActivity(PZoneMessageActivity.class).setup().get();
    }

    /**
     * The cast is unchecked, but it follows an isInstance test on the same class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(PZoneMessageActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Measures and lays out the inner RecyclerView at 480 by 1500 so rows up to the given position
     * get view holders. findViewHolderForAdapterPosition returns null for a row that isn't laid
     * out, which would end here in a NullPointerException.
     */
    private static View row(EasyRecyclerView list, int position) {
        RecyclerView r = list.getmRecycler();
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 1500);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then runs the main loop so the
     * work that button posts is done.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticesResetTheBadgeAndDeleteAllClearsThem() throws Exception {
        QARedBean red = new QARedBean();
        red.id = "1";
        red.qa_message_red = 3;
        // A badge row with id 1 and count 3 is saved in the local database before the activity
        // opens, so the reset to 0 below shows as a real change.
        DBUtil.initPDb(org.robolectric.RuntimeEnvironment.getApplication()).saveOrUpdate(red);
        PZoneMessageActivity a = open();
        final OtherCommitFragment notices = page(a, OtherCommitFragment.class);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return notices.questionMessageBeanList.size() == 3;
            }
        });
        // Newest first: the likes of my question (its likers named), a comment, an answer.
        assertEquals("4", notices.questionMessageBeanList.get(0).getType());
        assertEquals("[陈妈妈, 张爸爸]", notices.questionMessageBeanList.get(0).getSupport_parents().toString());
        assertEquals("1", notices.questionMessageBeanList.get(2).getType());
        // Loading the notices writes the badge count for row 1 back as 0.
        assertEquals(0, DBUtil.initPDb(a).findById(QARedBean.class, "1").qa_message_red);

        View delAll = a.findViewById(R.id.text_del_all);
        // The tabs' click listener takes one click per main-loop turn.
        a.findViewById(R.id.tv_tab_self).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete-all control is hidden on the self tab and shown again on the school tab.
        assertEquals(View.GONE, delAll.getVisibility());
        a.findViewById(R.id.tv_tab_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, delAll.getVisibility());
        delAll.performClick();
        confirm();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return notices.questionMessageBeanList.isEmpty();
            }
        });
        // After delete-all, no row in the server's zone_messages may still be addressed to parent
        // 1.
        for (JsonElement e : ts.server.table("zone_messages")) {
            assertEquals(false, "1".equals(e.getAsJsonObject().get("to_parent").getAsString()));
        }
    }

    @Test
    public void myTopicsLikeAndDelete() {
        PZoneMessageActivity a = open();
        final MyZoneFragment mine = page(a, MyZoneFragment.class);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return mine.myQaBeanList.size() == 4;
            }
        });
        // Newest first: my comment 203, my answer 103, my questions 12 and 4.
        assertEquals("comment", mine.myQaBeanList.get(0).getRtype());
        assertEquals("12", mine.myQaBeanList.get(2).getId());
        // Question 12 starts with two likes, and the tap on its good control below makes it three.
        assertEquals(2, mine.myQaBeanList.get(2).getLike_num());

        row(mine.recyclerView, 2).findViewById(R.id.ll_good).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return mine.myQaBeanList.get(2).getLike_num() == 3;
            }
        });

        // Row 2 is looked up again instead of keeping the view from the like, so the tap lands on
        // the holder from a fresh layout.
        row(mine.recyclerView, 2).findViewById(R.id.tv_del).performClick();
        confirm();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return mine.myQaBeanList.size() == 3;
            }
        });
        // Deleting on the server marks topic 12 with state 2 and leaves the row in place.
        assertEquals("2", ts.server.find("zone_topics", "id", "12").get("state").getAsString());
    }

    @Test
    public void myTopicsEmptyOnARefreshThatFindsNone() {
        PZoneMessageActivity a = open();
        final MyZoneFragment mine = page(a, MyZoneFragment.class);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return mine.myQaBeanList.size() == 4;
            }
        });
        // Deleted elsewhere: all my questions, answers and comments.
        for (String table : new String[]{"zone_topics", "zone_answers", "zone_comments"}) {
            // Setting state 2 on every row whose parent_id is 1, as the delete above does, takes
            // all of this parent's entries out of what the server returns.
            for (JsonElement e : ts.server.table(table)) {
                if ("1".equals(e.getAsJsonObject().get("parent_id").getAsString())) {
                    e.getAsJsonObject().addProperty("state", "2");
                }
            }
        }
        mine.onRefresh();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Both the bean list and the adapter count must reach zero, since an emptied list
                // alone would not show that the adapter was cleared too.
                return mine.myQaBeanList.isEmpty() && mine.zoneAdapter.getCount() == 0;
            }
        });
    }
}
