/*
 * Logs in and opens FeedbackActivity before each test, then submits filled or empty text. It
 * checks the toast, whether the screen finishes, and the server's mine_feedback table.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.Looper;
import android.widget.EditText;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback is stored by the server; empty text is refused before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    private FeedbackActivity screen;

    @Before
    public void setUp() {
        // Finishing every tracked activity and clearing isLogOut before logging in keeps state
        // left by an earlier test from affecting this screen.
        AppManager.getAppManager().finishAllActivity();
        BaseApplication.isLogOut = false;
        ts.login("13800000001");
        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() {
        ((EditText) screen.findViewById(R.id.et_content)).setText("希望增加钢琴练习");
        screen.findViewById(R.id.tv_done).performClick();

        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Finishing is the sign of success. The toast and the stored row are checked only
                // afterwards.
                return screen.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject idea = ts.server.table("mine_feedback").get(0).getAsJsonObject();
        assertEquals("希望增加钢琴练习", idea.get("content").getAsString());
        // The row's uid comes from the logged-in account, since the form supplies only the
        // content.
        assertEquals("1", idea.get("uid").getAsString());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        screen.findViewById(R.id.tv_done).performClick();
        // One idle of the main looper is enough because the refusal is expected right away. The
        // empty table confirms nothing was stored.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(ts.server.table("mine_feedback").size() == 0);
    }
}
