/*
 * Tests the comment thread of one answer. open builds ReplayDetailActivity with an int answer_id
 * extra, lays out its list under the server's db lock as the question tests do, and waits for the
 * answer bean. The file reuses layout and row from QADetailActivityTest and has its own send that
 * waits for a toast text. The tests cover a comment on the answer, a reply to another parent's
 * comment, a tap on one's own comment, and a like stored in the server's zone_likes table.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.Intent;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivityTest.layout;
import static com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The comment thread of one answer: comment on it, reply to a comment, like a comment; one's own
 * comment can't be replied to.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayDetailActivityTest {

    /**
     * Each test gets its own TestServer through this rule.
     */
    @Rule
    public TestServer ts = new TestServer();



    private ReplayDetailActivity open(int answerId) {
        ts.login("13800000001");
        final ReplayDetailActivity r;
        synchronized (ts.server.db) {
            r = Robolectric.buildActivity(ReplayDetailActivity.class,
                    new Intent().putExtra("answer_id", answerId)).setup().get();
            layout(r.recyclerView);
        }
        // The wait sits outside the synchronized block, so the server can answer once the lock is
        // released.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return r.answersBean != null;
            }
        });
        return r;
    }

    private static void send(ReplayDetailActivity r, String text, final String toast) {
        r.et_content.setText(text);
        r.ib_send.performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void commentAndReplyJoinTheThread() {
        ReplayDetailActivity r = open(101);
        // The answer's text is read from the activity's view field, not from a list row.
        assertEquals("可以每次只练十五分钟，中间休息一下。", ((TextView) r.view.findViewById(R.id.text_content)).getText().toString());
        assertEquals(4, r.replayDetailBeanList.size());

        // A comment on the answer itself is added at the end of the list with type 2, taking it
        // from four entries to five.
        send(r, "很实用", "评论成功");
        assertEquals(5, r.replayDetailBeanList.size());
        assertEquals("2", r.replayDetailBeanList.get(4).getType());

        // Comment 201 is 刘爸爸's: a reply to him.
        row(r.recyclerView, 1).findViewById(R.id.ll_content).performClick();
        send(r, "好的", "回复成功");
        // The reply is the last item, with type 3 and to_parent_id 2, the id of the author of
        // comment 201.
        QADetailFromServeBean.AnswersBean.CommentsBean reply = r.replayDetailBeanList.get(r.replayDetailBeanList.size() - 1);
        assertEquals("好的", reply.getContext());
        assertEquals("3", reply.getType());
        assertEquals("2", reply.getTo_parent_id());
    }

    @Test
    public void ownCommentCantBeRepliedToAndALikeGoesToTheTappedComment() {
        final ReplayDetailActivity r = open(101);
        // Comment 203 (third row) is this parent's own.
        row(r.recyclerView, 3).findViewById(R.id.ll_content).performClick();
        assertEquals("不可以回复自己", ShadowToast.getTextOfLatestToast());

        // Row 1 maps to index 0 of the comment list, comment 201, and after the tap it shows as
        // liked with one like.
        row(r.recyclerView, 1).findViewById(R.id.fl_good).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return r.replayDetailBeanList.get(0).getSupported() == 1;
            }
        });
        assertEquals(1, r.replayDetailBeanList.get(0).getLike_num());
        // The server must hold a like of type 3 on target 201. The loop ORs over every row, so the
        // order of rows does not matter.
        boolean stored = false;
        for (JsonElement e : ts.server.table("zone_likes")) {
            JsonObject l = e.getAsJsonObject();
            stored |= "3".equals(l.get("type").getAsString()) && "201".equals(l.get("target").getAsString());
        }
        assertTrue(stored);
    }
}
