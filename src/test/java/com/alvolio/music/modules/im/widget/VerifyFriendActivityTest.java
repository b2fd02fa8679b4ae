/*
 * Drives VerifyFriendActivity in three modes: no verify_type sends a request, verify_type 2
 * accepts, and verify_type 3 refuses. Each test types into the apply field, presses send and waits
 * for the activity to finish. It then checks the server tables chat_applies and chat_friends and
 * the local IM and new-friend databases. In the accept test, ChatService is started afterwards to
 * check that the stored notice counts as the other side's message with send status 0.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.widget.EditText;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.ChatService;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Friend requests: one is sent and kept for the other account; a request is accepted with a
 * remark (both become friends, the conversation opens with its notice, drawn as the other's and
 * never resent) or refused with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyFriendActivityTest {
    @Rule
    public TestServer ts = new TestServer();

    /**
     * The same field and button carry the request text, the remark or the refusal reason,
     * depending on verify_type. Finishing marks the server reply as handled.
     */
    private VerifyFriendActivity open(Intent intent, String text) {
        final VerifyFriendActivity a = Robolectric.buildActivity(VerifyFriendActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_apply_message)).setText(text);
        a.findViewById(R.id.rl_send_apply_message).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
        return a;
    }

    /** 104 asked 101, as the server and 101's request list keep it */
    private Intent answer(int verifyType) {
        // The apply is seeded on both sides: a server row 104→101 in state "0", and a local
        // request "101_104" with status "0". The intent carries fid, the mode and that request.
        JsonObject apply = new JsonObject();
        apply.addProperty("uid", "104");
        apply.addProperty("fid", "101");
        apply.addProperty("reason", "我是赵小刚");
        apply.addProperty("state", "0");
        ts.server.table("chat_applies").add(apply);
        NewFriendBean n = new NewFriendBean();
        n.setId("101_104");
        n.setU_id(101);
        n.setFrom_id(104);
        n.setName("赵小刚");
        n.setStatus("0");
        return new Intent(RuntimeEnvironment.getApplication(), VerifyFriendActivity.class)
                .putExtra("fid", "104").putExtra("verify_type", verifyType).putExtra("newFriendBean", n);
    }

    @Test
    public void requestIsKeptForTheOtherAccount() {
        ts.login("13900000001");
        // With no verify_type extra, the screen sends a new request to 104.
        open(new Intent(RuntimeEnvironment.getApplication(), VerifyFriendActivity.class).putExtra("fid", "104"), "我是王小明");
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        // chat_applies is read from row 0, the first request row.
        JsonObject apply = ts.server.table("chat_applies").get(0).getAsJsonObject();
        assertEquals("101", apply.get("uid").getAsString());
        assertEquals("104", apply.get("fid").getAsString());
        assertEquals("我是王小明", apply.get("reason").getAsString());
    }

    @Test
    public void acceptingWithARemarkMakesFriendsAndOpensTheConversation() throws DbException {
        ts.login("13900000001");
        // Mode 2 accepts. The typed text becomes the remark for 104.
        VerifyFriendActivity a = open(answer(2), "小刚");
        assertTrue(FriendDBUtil.friendIsExist("104", DBUtil.initIM_DB(a)));
        assertEquals("小刚", FriendDBUtil.findFriendById(DBUtil.initIM_DB(a), "104").getMark_name());
        // The conversation row follows the "uid_fid_0" id pattern, so "101_104_0".
        MessageListBean row = DBUtil.initIM_DB(a).findById(MessageListBean.class, "101_104_0");
        assertTrue(row.content.contains("你已经添加了赵小刚为好友"));
        // The seeded table has 4 rows (the refusal test sees 4 unchanged). Accepting adds one row
        // per direction: 6 - 4 = 2.
        assertEquals(2, ts.server.table("chat_friends").size() - 4);
        // the notice is not 101's own: the chat service does not mark it failed (to be resent)
        Robolectric.buildService(ChatService.class).create();
        ChatBean notice = DBUtil.initIM_DB(a).findById(ChatBean.class, "101_104");
        assertFalse(notice.isMine);
        assertEquals(0, notice.message_send_status);
    }

    @Test
    public void refusingKeepsTheRequestRefused() throws DbException {
        ts.login("13900000001");
        VerifyFriendActivity a = open(answer(3), "不认识");
        assertFalse(FriendDBUtil.friendIsExist("104", DBUtil.initIM_DB(a)));
        // Status "2" marks the request refused, and both the local and the server copy must agree.
        assertEquals("2", DBUtil.initNew_Friend_DB(a).findById(NewFriendBean.class, "101_104").getStatus());
        assertEquals("2", ts.server.table("chat_applies").get(0).getAsJsonObject().get("state").getAsString());
        // Refusing adds no friendship row, so the count stays at the seeded 4.
        assertEquals(4, ts.server.table("chat_friends").size());
    }
}
