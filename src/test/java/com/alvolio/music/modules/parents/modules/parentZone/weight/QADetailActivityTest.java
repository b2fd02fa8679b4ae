/*
 * Tests the question detail screen. A helper opens question 1 or 12, lays out the answer list
 * while holding the server's db lock, then waits for the question bean. The tests check the answer
 * order and paging by last_id, posting an answer and a comment, likes on the question and on an
 * answer, and the face grid. Posting goes through send, which fills the input box, presses send
 * and waits for a given toast text. Its layout and row helpers are static and are reused by the
 * reply and other zone screen tests.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A question with its answers: best answers first, then pages by the last answer's id; posting an
 * answer, a comment, likes; the face grid of the input bar.
 */
@RunWith(RobolectricTestRunner.class)
public class QADetailActivityTest {

    /**
     * Each test gets its own TestServer through this rule.
     */
    @Rule
    public TestServer ts = new TestServer();



    private QADetailActivity open(String qaId) {
        ts.login("13800000001");
        Bundle bundle = new Bundle();
        bundle.putString("qa_id", qaId);
        Intent intent = new Intent().putExtra("bundle", bundle);
        final QADetailActivity qa;
        // The list makes its header (which the answer fills) on its first layout, which on a
        // device comes before the answer: the server waits until then.
        synchronized (ts.server.db) {
            qa = Robolectric.buildActivity(QADetailActivity.class, intent).setup().get();
            layout(qa.recyclerView);
        }
        // The wait sits outside the synchronized block, so the lock is released first and the
        // server can answer; waiting inside it would hold back the answer being waited for.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return qa.qaDetailFromServeBean != null;
            }
        });
        return qa;
    }

    /**
     * Measures and lays out the inner RecyclerView 3000 pixels tall, leaving room for the header
     * and every row the tests tap. Rows that are not laid out have no view holder.
     */
    static RecyclerView layout(EasyRecyclerView list) {
        RecyclerView r = list.getmRecycler();
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 3000);
        return r;
    }

    /**
     * Lays the list out again on each call, so the holder returned comes from the list's current
     * contents.
     */
    static View row(EasyRecyclerView list, int adapterPosition) {
        return layout(list).findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /**
     * Waits for exactly the given toast text, so a post that ends in some other toast keeps the
     * test waiting instead of passing.
     */
    private static void send(final QADetailActivity qa, String text, final String toast) {
        qa.et_content.setText(text);
        qa.ib_send.performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void bestAnswersFirstThenPagesByLastId() {
        final QADetailActivity qa = open("1");
        assertEquals("孩子练琴总是坐不住，大家有什么好办法？", qa.text_question.getText().toString());
        assertEquals("刘爸爸", qa.text_name.getText().toString());
        // Question 1 has seven answers, 101 to 107, as the paging below confirms.
        assertEquals("7", qa.tv_commit_num.getText().toString());
        // 101 (4 likes) and 102 (3 likes) are best; then the newest four of the others.
        assertEquals("101", qa.answersBeanList.get(0).getId());
        assertTrue(qa.answersBeanList.get(0).isHot());
        // Position 0 is best answer 101. From position 1 come best answer 102, then the four
        // newest others, 107 down to 104.
        assertEquals("102,107,106,105,104", ids(qa, 1));
        qa.onLoadMore();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // The next page adds the one remaining answer, 103, bringing the list to 7.
                return qa.answersBeanList.size() == 7;
            }
        });
        assertEquals("103", qa.answersBeanList.get(6).getId());
        // A load past the end brings nothing new, so the wait is on last_id staying at 103 and not
        // on a size change.
        qa.onLoadMore();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return qa.last_id == 103;
            }
        });
        assertEquals(7, qa.answersBeanList.size());
    }

    /**
     * Joins the answer ids from index from to the end with commas, so an order can be checked in
     * one assert.
     */
    private static String ids(QADetailActivity qa, int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < qa.answersBeanList.size(); i++) {
            b.append(b.length() > 0 ? "," : "").append(qa.answersBeanList.get(i).getId());
        }
        return b.toString();
    }

    @Test
    public void emptyAnswerIsRefusedAndAPostedOneLeadsTheNewest() {
        QADetailActivity qa = open("1");
        // An empty box is refused with a toast that is there at once, without any wait.
        qa.et_content.setText("");
        qa.ib_send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        send(qa, "一起唱谱也有帮助", "评论成功");
        // The count rises from 7 to 8, and the new answer sits at index 2, after the two best
        // answers, marked as new.
        assertEquals("8", qa.tv_commit_num.getText().toString());
        assertEquals("一起唱谱也有帮助", qa.answersBeanList.get(2).getContext());
        assertTrue(qa.answersBeanList.get(2).isNew());
        // Opening the question again reloads it from the server, and the answer is still at index
        // 2, so it was stored and is the newest.
        QADetailActivity again = open("1");
        assertEquals("一起唱谱也有帮助", again.answersBeanList.get(2).getContext());
    }

    @Test
    public void likeAndUnlikeTheQuestionAndAnAnswer() {
        final QADetailActivity qa = open("1");
        // The question starts with two likes. One tap adds this parent's like, making 3, and a
        // second tap takes it back, making 2.
        qa.ll_ques_good.performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "3".equals(qa.tv_support_num.getText().toString());
            }
        });
        qa.ll_ques_good.performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "2".equals(qa.tv_support_num.getText().toString());
            }
        });
        // Answer 102 (three likes, not this parent's) is the second row after the header.
        row(qa.recyclerView, 2).findViewById(R.id.fl_good).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return qa.answersBeanList.get(1).getSupported() == 1;
            }
        });
        // Answer 102 goes from three likes to four.
        assertEquals("4", qa.answersBeanList.get(1).getSup_num());
    }

    @Test
    public void commentOnAnAnswer() {
        QADetailActivity qa = open("1");
        // Row 1 is the first answer, 101, and its comment control opens the input bar for a
        // comment on it.
        row(qa.recyclerView, 1).findViewById(R.id.ll_commit).performClick();
        assertEquals(View.VISIBLE, qa.ll_input.getVisibility());
        send(qa, "同意", "回复成功");
        assertEquals("5", qa.answersBeanList.get(0).getComment_num());
        assertEquals("同意", qa.answersBeanList.get(0).getComments().get(3).getContext());
    }

    @Test
    public void commentStaysOnItsAnswerWhenAnotherIsLikedMeanwhile() {
        final QADetailActivity qa = open("1");
        // Answer 102's comment count is kept to show that the comment does not land on it.
        String otherComments = qa.answersBeanList.get(1).getComment_num();
        row(qa.recyclerView, 1).findViewById(R.id.ll_commit).performClick();
        // Liking answer 102 between opening the comment bar and sending must not move the
        // comment's target away from answer 101.
        row(qa.recyclerView, 2).findViewById(R.id.fl_good).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return qa.answersBeanList.get(1).getSupported() == 1;
            }
        });
        send(qa, "同意", "回复成功");
        assertEquals("5", qa.answersBeanList.get(0).getComment_num());
        assertEquals(otherComments, qa.answersBeanList.get(1).getComment_num());
    }

    @Test
    public void theFaceGridsDeleteCellAddsNoFace() {
        QADetailActivity qa = open("12");
        qa.ib_face.performClick();
        // Cell 6 is the grid's delete cell, so with an empty box it adds nothing.
        row(qa.recyclerView_face, 6).performClick();
        assertEquals("", qa.et_content.getText().toString());
    }

    @Test
    public void faceGridPutsTheFaceTextInTheBox() {
        QADetailActivity qa = open("12");
        qa.ib_face.performClick();
        assertEquals(88, qa.faceAdapter.getCount());
        row(qa.recyclerView_face, 2).performClick();
        // The tap puts the face into the input box as plain text.
        assertEquals("[表情3]", qa.et_content.getText().toString());
    }
}
