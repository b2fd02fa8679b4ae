/*
 * Covers the profile screens and message forwarding, with the test server also listening for UDP.
 * Helpers build a profile activity, encode a text ChatBean, store group 1 for uid 101, and drive
 * the two forward screens up to their confirm popup. The forward tests check the stored ChatBean's
 * msgId and send status, a failure toast when the server is stopped, and finally that account 102,
 * logging in through UdpService, receives the friend message with the same msgId and content.
 */
package com.alvolio.music.modules.im.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.utils.MessageUtil;
import com.easyrecyclerview.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profiles: someone not a friend can be asked as one, a friend not, and the own card shows the
 * own name; a message is forwarded to a group, and to a friend and a group through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndForwardTest {
    /** UDP on 7777, the port UDPProxy names: the friend logs in to get the forward */
    @Rule
    public TestServer ts = new TestServer(0, 7777);

    /**
     * The profile reads fid, gender and vip_id from the nested "bundle" extra. Only fid changes
     * between calls.
     */
    private static FriendInformationActivity profile(String fid) {
        Bundle b = new Bundle();
        b.putString("fid", fid);
        b.putString("gender", "2");
        b.putString("vip_id", "0");
        return Robolectric.buildActivity(FriendInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInformationActivity.class).putExtra("bundle", b)).setup().get();
    }

    /**
     * Only content is set. It is encoded with MessageUtil as real text messages are, so the
     * forward screens can parse it.
     */
    private static ChatBean text(String text) {
        MsgData msgData = new MsgData();
        ArrayList<BaseData> datas = new ArrayList<>();
        datas.add(new SimpleData(text));
        msgData.datas = datas;
        ChatBean c = new ChatBean();
        c.content = MessageUtil.generateMessageContent(msgData);
        return c;
    }

    /** 101's group 三年级合唱队, stored as the app keeps it */
    static DbUtils storeGroup() throws DbException {
        // The id "101_1" joins the uid and dis_id. del "0" keeps the group listed. The method is
        // package-visible and static so SearchActivitiesTest can reuse it.
        DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        DiscussionBean d = new DiscussionBean();
        d.id = "101_1";
        d.uid = 101;
        d.dis_id = 1;
        d.dis_name = "三年级合唱队";
        d.del = "0";
        imDB.saveOrUpdate(d);
        return imDB;
    }

    @Test
    public void aStrangersProfileLeadsToTheRequestAFriendsNotAndTheOwnCardShowsTheOwnName() {
        ts.login("13900000001");
        // 104 has no local friend row, so the add button leads to the request screen with that
        // fid.
        FriendInformationActivity profile = profile("104");
        profile.findViewById(R.id.tv_add_friend).performClick();
        Intent verify = shadowOf(profile).getNextStartedActivity();
        assertEquals(VerifyFriendActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("104", verify.getStringExtra("fid"));
        // Once 102 is saved locally, a newly built profile for 102 hides the add button.
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"102\",\"name\":\"王小红\"}}", RuntimeEnvironment.getApplication(), "");
        assertFalse(profile("102").findViewById(R.id.tv_add_friend).isShown());

        MyInformationActivity mine = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)).setup().get();
        // The own card takes its name from the account logged in above.
        assertEquals("王小明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Picks 101's group on the group forward screen and confirms the send */
    private static ForwardToDiscussionActivity forwardToGroup() {
        Bundle b = new Bundle();
        b.putParcelable("chatBean", text("周五演出"));
        ForwardToDiscussionActivity a = Robolectric.buildActivity(ForwardToDiscussionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardToDiscussionActivity.class).putExtra("bundle", b)).setup().get();
        // The list is laid out so row 0, the only stored group, has a holder to click.
        RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView_forward)).getmRecycler();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a row opens a confirm popup. Its tv_send button starts the forward.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_send).performClick();
        return a;
    }

    @Test
    public void aMessageIsForwardedToAGroup() throws DbException {
        ts.login("13900000001");
        // The group must be stored before the forward screen opens, or its list would have no row
        // 0.
        DbUtils imDB = storeGroup();
        forwardToGroup();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "转发成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The sent copy is found by disId 1. A positive msgId shows the server assigned an id, and
        // status 1 marks it sent.
        ChatBean sent = imDB.findFirst(Selector.from(ChatBean.class).where("disId", "=", 1));
        assertTrue(sent.msgId > 0);
        assertEquals(1, sent.message_send_status);
    }

    @Test
    public void aForwardThatNeverReachesTheServerSaysSoAndStays() throws DbException {
        ts.login("13900000001");
        storeGroup();
        // Stopping the server first makes the forward request fail. The screen then shows 转发失败 and
        // is expected to stay open.
        ts.server.stop();
        ForwardToDiscussionActivity a = forwardToGroup();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "转发失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(a.isFinishing());
    }

    /** Forwards the message from the pick-all screen to the row at position, as a user does */
    private static void forwardTo(ChatBean c, int position) {
        Bundle b = new Bundle();
        b.putParcelable("chatBean", c);
        ActivityController<ForwardToAllActivity> controller = Robolectric.buildActivity(ForwardToAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardToAllActivity.class).putExtra("bundle", b)).setup();
        final Activity a = controller.get();
        ListView list = (ListView) a.findViewById(R.id.lv_forward_all);
        // performItemClick needs a row view, so one is taken straight from the adapter at the same
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This is the same confirm popup as the group screen, sent through its tv_send button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_send).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
        // The activity is taken through pause, stop and destroy before the next forward builds
        // another.
        controller.pause().stop().destroy();
    }

    @Test
    public void aForwardReachesTheFriendAndTheGroupThroughTheServer() throws DbException {
        ts.login("13900000001");
        final Context app = RuntimeEnvironment.getApplication();
        final DbUtils imDB = storeGroup();
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"102\",\"name\":\"王小红\"}}", app, "");
        // The two calls pick rows 0 and 1. The queries below expect these to be friend 102 and
        // group 1.
        forwardTo(text("周五演出"), 0);
        forwardTo(text("周五演出"), 1);
        // The friend conversation is stored under uid 101 with fromId 102, even for the message
        // 101 sent.
        final ChatBean toFriend = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 101).and("fromId", "=", 102));
        ChatBean toGroup = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 101).and("disId", "=", 1));
        assertEquals(1, toFriend.message_send_status);
        assertEquals(1, toGroup.message_send_status);
        assertTrue(toGroup.msgId > 0);

        // 102 logs in on its own phone, whose database holds no copy of what 101 sent
        imDB.delete(toFriend);
        // The second account's login becomes the app's current login before its UDP service
        // starts.
        AppContext.getInstance().saveLoginInfo2Db(ts.login("13900000002"));
        Bundle b = new Bundle();
        // cmd 1 and the credentials go in the nested bundle the service reads. The pwd value is
        // passed exactly as shown.
        b.putInt("cmd", 1);
        b.putString("username", "13900000002");
        b.putString("pwd", "e10adc3949ba59abbe56e057f20f883e");
        // startCommand is called with flags 0 and start id 1, the way the system would deliver a
        // first start.
        Robolectric.buildService(UdpService.class, new Intent(app, UdpService.class).putExtra("bundle", b)).create().startCommand(0, 1);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    ChatBean got = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 102).and("fromId", "=", 101));
                    // The match must carry 101's msgId and identical encoded content, so a
                    // different message from 101 would not count.
                    return got != null && got.msgId == toFriend.msgId && toFriend.content.equals(got.content);
                } catch (DbException e) {
                    // A query error counts as "not yet", so the await keeps polling instead of
                    // failing.
                    return false;
                }
            }
        });
    }
}
