/*
 * Runs the chat service in-process and sends it a message through its Messenger as the chat screen
 * would, logged in as a fixed account. It then waits for a broadcast. A helper registers a
 * receiver for both outcome actions, builds the ChatBean with an id of `uid_to_timeLog`, and
 * returns it, so the tests can look up the stored row by that id. They then check the broadcast
 * action and the send status kept in the IM database.
 */
package com.alvolio.music.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.MessageUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat service sends what the chat screen hands it: to a friend the message is answered and
 * marked sent; to someone who is no longer a friend it fails and the service says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    /**
     * Supplies the backend the service talks to; the test logs in through it and waits on its
     * conditions.
     */
    @Rule
    public TestServer ts = new TestServer();

    /**
     * Filled on broadcast delivery by each receiver registered in `send`; the tests read entry 0.
     */
    private final List<Intent> received = new ArrayList<>();

    /**
     * Wraps a single text item into message data and sends it as a text message.
     */
    private ChatBean send(int to, String text) throws RemoteException {
        MsgData msgData = new MsgData();
        ArrayList<BaseData> datas = new ArrayList<>();
        datas.add(new SimpleData(text));
        msgData.datas = datas;
        return send(131072, to, msgData, null);
    }

    /** Hands the chat service a message as the chat screen does: 131072 a text, 196608 an image */
    private ChatBean send(int what, int to, MsgData msgData, String imagePath) throws RemoteException {
        // Logs in before each send so the service has an account to send from; the sender id 101
        // below is the uid the tests expect for this account.
        ts.login("13900000001");
        Context app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("ACTION_CALLBACK_SEND_MESSAGE");
        filter.addAction("ACTION_NOT_FRIEND");
        // A new receiver is registered on every call, so calling `send` twice in one test would
        // record each broadcast once per receiver.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        // The service's binder is wrapped in a Messenger, so delivery goes through the service's
        // own message handler, as it does from the screen.
        Messenger messenger = new Messenger(service.onBind(new Intent(app, ChatService.class)));
        ChatBean c = new ChatBean();
        c.uid = 101;
        c.fromId = to;
        c.content = MessageUtil.generateMessageContent(msgData);
        c.imagePath = imagePath;
        c.image_thumbnail = imagePath;
        c.createTime = System.currentTimeMillis();
        c.timeLog = c.createTime;
        // With uid 101, recipient 102 and timeLog 1700000000000, the id is
        // `101_102_1700000000000`; the tests use it to find the stored row.
        c.id = c.uid + "_" + to + "_" + c.timeLog;
        messenger.send(Message.obtain(null, what, c));
        // Blocks until the first broadcast of either action arrives, whether success or
        // not-a-friend.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return !received.isEmpty();
            }
        });
        return c;
    }

    @Test
    public void aMessageToAFriendIsSent() throws Exception {
        ChatBean c = send(102, "你好");
        // A send status of 1 marks the message as sent, both in the broadcast copy and in the
        // stored row.
        ChatBean sent = received.get(0).getParcelableExtra("BC_CALLBACK_SEND_MESSAGE");
        assertEquals("ACTION_CALLBACK_SEND_MESSAGE", received.get(0).getAction());
        assertEquals(1, sent.message_send_status);
        ChatBean stored = DBUtil.initIM_DB(RuntimeEnvironment.getApplication()).findById(ChatBean.class, c.id);
        assertEquals(1, stored.message_send_status);
        // A positive `msgId` shows the stored row took the id from the server's answer.
        assertTrue(stored.msgId > 0);
    }

    @Test
    public void aMessageToSomeoneNoLongerAFriendFails() throws RemoteException, DbException {
        ChatBean c = send(104, "在吗");
        assertEquals("ACTION_NOT_FRIEND", received.get(0).getAction());
        // Status 2 is what the row keeps when the recipient is no longer a friend.
        assertEquals(2, DBUtil.initIM_DB(RuntimeEnvironment.getApplication()).findById(ChatBean.class, c.id).message_send_status);
    }

    @Test
    public void aPictureAsTheFirstMessageToAFriendIsSent() throws Exception {
        // The file holds only a six-byte GIF header, enough to exist as a file at the path the
        // message points to.
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.gif");
        FileOutputStream out = new FileOutputStream(gif);
        out.write("GIF89a".getBytes("UTF-8"));
        out.close();
        MsgData msgData = new MsgData();
        ArrayList<BaseData> datas = new ArrayList<>();
        datas.add(new PictureData(gif.getPath(), 10, 10, 6));
        msgData.datas = datas;
        ChatBean c = send(196608, 102, msgData, gif.getPath());
        DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        assertEquals(1, imDB.findById(ChatBean.class, c.id).message_send_status);
        // The conversation row `101_102_0` is created by this first message, and its time equals
        // the message's creation time.
        assertEquals(c.createTime, imDB.findById(MessageListBean.class, "101_102_0").time);
    }
}
