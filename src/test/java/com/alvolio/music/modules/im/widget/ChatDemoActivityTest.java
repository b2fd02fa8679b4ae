/*
 * Exercises the one-to-one and group-search entry points of the chat screen against the test
 * server and the local IM database. sendTo logs in and binds a ChatService built by Robolectric.
 * It opens the chat with a friend id and name in the "bundle" extra, types and sends a text, then
 * waits until the stored ChatBean has a non-zero send status. The tests treat status 1 as sent and
 * 2 as failed. Later tests seed messages or wait for a gif pack, rebuild the screen, and watch the
 * Otto bus for the download event.
 */
package com.alvolio.music.modules.im.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.ChatService;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownGifZipEvent;
import com.alvolio.music.modules.im.adapter.ChatAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.utils.MessageUtil;
import com.easyrecyclerview.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-to-one chat: a typed text goes out through the bound ChatService and is marked sent as
 * the user's own; to someone who is no longer a friend it fails, the friend row goes and the
 * screen says why. A gif pack's page still offers its download after the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDemoActivityTest {
    @Rule
    public TestServer ts = new TestServer();

    /**
     * The account 13900000001 is stored as uid 101, which is why the saved chat rows are looked up
     * with uid 101.
     */
    private ChatBean sendTo(int fid, String name, String text) throws DbException {
        ts.login("13900000001");
        bindChatService();
        Bundle b = new Bundle();
        b.putInt("fid", fid);
        b.putString("fname", name);
        final ChatDemoActivity a = Robolectric.buildActivity(ChatDemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatDemoActivity.class).putExtra("bundle", b)).setup().get();
        // The built activity is also kept in a field, so tests can reach its views and fragments
        // after sendTo returns.
        this.activity = a;
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ChatEditText) a.findViewById(R.id.et_content)).setText(text);
        a.findViewById(R.id.ib_send).performClick();
        final DbUtils imDB = DBUtil.initIM_DB(a);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    ChatBean c = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 101).and("fromId", "=", fid(a)));
                    // Zero means the send has not finished yet; any other value is the final
                    // result, so the wait ends on success and on failure alike.
                    return c != null && c.message_send_status != 0;
                } catch (DbException e) {
                    // A failed query just means the row is not readable yet, so polling continues.
                    return false;
                }
            }
        });
        // The row is read again after the wait, so the caller sees its final status and server
        // message id.
        return imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 101).and("fromId", "=", fid));
    }

    private ChatDemoActivity activity;

    private static void bindChatService() {
        // The service is created by Robolectric and its binder is registered with the application.
        // A bindService for ChatService then receives this binder. This must happen before the
        // activity is built.
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), service.onBind(new Intent()));
    }

    private static int fid(ChatDemoActivity a) {
        // Reads the friend id back from the launch intent, so the polling query matches the id the
        // activity was started with.
        return a.getIntent().getBundleExtra("bundle").getInt("fid");
    }

    @Test
    public void aTextToAFriendIsSent() throws DbException {
        ChatBean c = sendTo(102, "李小红", "你好");
        assertEquals(1, c.message_send_status);
        // A positive msgId shows the server gave the message an id.
        assertTrue(c.msgId > 0);
        assertTrue(c.isMine);

        // a long press on the sent text opens 复制/转发/删除; 转发 leads to the pick-all screen
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView_chat)).getmRecycler();
        // Position 0 is the only message in this new conversation; the long press is made on its
        // content view, ll_content.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is found as the application's latest PopupWindow, and the item is picked by
        // its visible label.
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发");
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardToAllActivity.class.getName(), forward.getComponent().getClassName());
        // The forwarded ChatBean travels as a Parcelable under "chatBean", and its content must
        // equal the stored message's.
        assertEquals(c.content, ((ChatBean) forward.getBundleExtra("bundle").getParcelable("chatBean")).content);
    }

    @Test
    public void aTextToSomeoneNoLongerAFriendFailsAndSaysSo() throws DbException {
        ts.login("13900000001");
        // Stores 104 as a local friend first, so there is a row whose removal can be checked after
        // the send fails.
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"104\",\"name\":\"赵小刚\"}}", RuntimeEnvironment.getApplication(), "");
        ChatBean c = sendTo(104, "赵小刚", "在吗");
        // Status 2 is the failed send.
        assertEquals(2, c.message_send_status);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(FriendDBUtil.findFriendById(DBUtil.initIM_DB(activity), "104"));
        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The |= keeps shown true once any fragment on the screen is a single-confirm dialog.
            shown |= f instanceof DialogFragmentWithSingleConfirm;
        }
        assertTrue(shown);
    }

    @Test
    public void aSearchHitOpensTheChatAtThatMessage() throws DbException {
        ts.login("13900000001");
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"102\",\"name\":\"李小红\"}}", RuntimeEnvironment.getApplication(), "");
        DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        // Seeds 25 messages from 102 to 101 with ids 101_102_0 to 101_102_24 and create times 1000
        // to 1024. The hit is the oldest of them.
        for (int i = 0; i < 25; i++) {
            MsgData msgData = new MsgData();
            ArrayList<BaseData> datas = new ArrayList<>();
            datas.add(new SimpleData("第" + i + "条"));
            msgData.datas = datas;
            ChatBean c = new ChatBean();
            c.id = "101_102_" + i;
            c.uid = 101;
            c.fromId = 102;
            // Distinct create times give the messages a fixed order, with i = 0 the earliest.
            c.createTime = 1000L + i;
            c.content = MessageUtil.generateMessageContent(msgData);
            imDB.saveOrUpdate(c);
        }
        ChatBean hit = new ChatBean();
        hit.id = "101_102_0";
        hit.fromId = 102;
        hit.createTime = 1000L;
        bindChatService();
        Bundle b = new Bundle();
        b.putInt("chatType", 30001);
        // The hit is stored under the key "ChatBean", the simple name of its class, together with
        // chat type 30001.
        b.putParcelable(ChatBean.class.getSimpleName(), hit);
        ChatDemoActivity a = Robolectric.buildActivity(ChatDemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatDemoActivity.class).putExtra("bundle", b)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatAdapter chats = (ChatAdapter) ((EasyRecyclerView) a.findViewById(R.id.recyclerView_chat)).getmRecycler().getAdapter();
        // Item 0 is the hit, so the list begins at the found message rather than at any of the 24
        // after it.
        assertEquals("101_102_0", chats.getItem(0).id);
    }

    /**
     * Collects DownGifZipEvents posted on the bus while an instance is registered.
     */
    public static class DownloadListener {
        final List<DownGifZipEvent> events = new ArrayList<DownGifZipEvent>();

        @Subscribe
        public void onDownload(DownGifZipEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aGifPackPageStillDownloadsAfterTheChatIsRecreated() throws DbException {
        ts.login("13900000001");
        bindChatService();
        Bundle b = new Bundle();
        b.putInt("fid", 102);
        b.putString("fname", "李小红");
        final ActivityController<ChatDemoActivity> chat = Robolectric.buildActivity(ChatDemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatDemoActivity.class).putExtra("bundle", b)).setup();
        final DbUtils imDB = DBUtil.initIM_DB(chat.get());
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    // The PackageBean for "tuzi" is stored once the chat screen has fetched the
                    // gif packs; before that the face panel has no page for it.
                    return imDB.findFirst(Selector.from(PackageBean.class).where("tag", "=", "tuzi")) != null;
                } catch (DbException e) {
                    return false;
                }
            }
        });
        // the face panel makes the pack's page beside the static faces; then the screen is rebuilt
        chat.get().findViewById(R.id.ib_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity; from here chat.get() returns the new instance, which
        // must load its packages again.
        chat.recreate();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Two packages means the rebuilt screen has both the static faces and the tuzi
                // pack.
                return chat.get().mPackageBeanList.size() == 2;
            }
        });
        chat.get().findViewById(R.id.ib_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) chat.get().findViewById(R.id.viewpage_face)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadListener listener = new DownloadListener();
        BusProvider.getBusInstance().register(listener);
        try {
            // Unregistering in finally keeps the listener off the bus for later tests even if the
            // tap throws.
            Taps.tap(chat.get().findViewById(R.id.viewpage_face), "下载");
        } finally {
            BusProvider.getBusInstance().unregister(listener);
        }
        assertEquals(1, listener.events.size());
        // The event's URL is built from the test server's base plus /faces/tuzi.zip, so exactly
        // one download was asked for, from the right place.
        assertEquals(ts.server.base() + "/faces/tuzi.zip", listener.events.get(0).url);
    }
}
