/*
 * Starts the student's UDP service as 102 and waits until the backend reports the session online,
 * then returns the IM database. Other accounts' actions then go through the backend, by HTTP posts
 * or console commands. Each test polls the local databases or files until the pushed effect
 * appears. Because every result arrives asynchronously, each check is made only after a
 * `TestServer.await` condition has held.
 */
package com.alvolio.music.common.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alvolio.music.AppContext;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownGifZipEvent;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lkskt.frame.jni.Liblksjni;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The student's UDP session: 102 logs in; what 101 sends reaches 102 through the server and is
 * stored in its conversation with the unread count rising; after a lost heartbeat the session
 * logs in again and messages reach it again.
 */
@RunWith(RobolectricTestRunner.class)
public class UdpServiceTest {
    /**
     * Port 7777 is the backend's UDP port, which the service's session connects to.
     */
    @Rule
    public TestServer ts = new TestServer(0, 7777);

    private DbUtils startAs(String mobile) {
        ts.login(mobile);
        Bundle b = new Bundle();
        b.putInt("cmd", 1);
        b.putString("username", mobile);
        // Every account in these tests uses this same password hash, which the signed posts below
        // reuse.
        b.putString("pwd", "e10adc3949ba59abbe56e057f20f883e");
        Robolectric.buildService(UdpService.class, new Intent(RuntimeEnvironment.getApplication(), UdpService.class).putExtra("bundle", b))
                .create().startCommand(0, 1);
        awaitOnline(mobile);
        // The IM database is returned only after the session is online, so rows written by pushes
        // land in it.
        return DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
    }

    private void awaitOnline(final String mobile) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ts.server.udp.isOnline(mobile);
            }
        });
    }

    /** 101 sends a text to 102 over HTTP, as its chat screen does */
    private void send101To102(String text) throws Exception {
        // The message is posted as user 101 straight to the backend, which then pushes it to 102's
        // session.
        HttpURLConnection c = (HttpURLConnection) new URL(ts.server.base() + "/api2/sendMessage").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        MsgData msgData = new MsgData();
        ArrayList<BaseData> datas = new ArrayList<>();
        datas.add(new SimpleData(text));
        msgData.datas = datas;
        String content = MessageUtil.generateMessageContent(msgData);
        // The generated content is URL-encoded because it goes into a form-encoded body.
        out.write(("uid=101&fid=102&content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /**
     * Polls 102's conversation row with 101 until its unread count equals `unread`, then reads the
     * row again for the caller. Read errors count as not yet.
     */
    private MessageListBean awaitUnread(final DbUtils imDB, final int unread) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    MessageListBean row = imDB.findById(MessageListBean.class, "102_101_0");
                    return row != null && row.isRed == unread;
                } catch (DbException e) {
                    return false;
                }
            }
        });
        try {
            return imDB.findById(MessageListBean.class, "102_101_0");
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aMessageFromAFriendIsStoredWithItsUnreadCount() throws Exception {
        DbUtils imDB = startAs("13900000002");
        send101To102("你好");
        awaitUnread(imDB, 1);
        send101To102("明天练琴吗");
        // The unread count rises from 1 to 2 on the same row, and two chat rows are kept.
        MessageListBean row = awaitUnread(imDB, 2);
        assertEquals(101, row.fid);
        assertEquals(2, imDB.findAll(Selector.from(ChatBean.class).where("uid", "=", 102).and("fromId", "=", 101)).size());
    }

    @Test
    public void aLostHeartbeatLogsInAgain() throws Exception {
        DbUtils imDB = startAs("13900000002");
        // the session is gone on the server's side, then the heartbeat is missed
        UDPProxy.logout();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return !ts.server.udp.isOnline("13900000002");
            }
        });
        // The native wrapper's private handler is reached by reflection, so the test can post the
        // message that the session handles as a lost heartbeat.
        Field f = Liblksjni.class.getDeclaredField("handler");
        f.setAccessible(true);
        ((Handler) f.get(Liblksjni.getInstance())).sendEmptyMessage(3003);
        // The session counts as restored only once the backend sees 102 online again and a new
        // message raises the unread count.
        awaitOnline("13900000002");
        send101To102("你还在吗");
        awaitUnread(imDB, 1);
        assertTrue(ts.server.udp.isOnline("13900000002"));
    }

    private static void post(String url, String form) throws Exception {
        post(url, form, null);
    }

    /** A form post, signed in as the account of `mobile` when it is given */
    private static void post(String url, String form, String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (mobile != null) {
            // Sends HTTP Basic credentials for `mobile` with the shared hash, so the backend
            // performs the action as that account.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    (mobile + ":e10adc3949ba59abbe56e057f20f883e").getBytes("UTF-8")));
        }
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void friendPushesAreKeptAsTheCodeHandlesThem() throws Exception {
        startAs("13900000002");
        final DbUtils newFriends = DBUtil.initNew_Friend_DB(RuntimeEnvironment.getApplication());
        final DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        // Waits for friend 101 to be stored first, so its removal below can be observed as a
        // change.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return FriendDBUtil.friendIsExist("101", imDB);
            }
        });
        post(ts.server.base() + "/api2/addFirendApply", "uid=104&fid=102&reason=" + URLEncoder.encode("我是陈静", "UTF-8"));
        post(ts.server.base() + "/api2/removeFirend", "uid=101&fid=102");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    // The friend request from 104 to 102 is stored under id `102_104`, and 101 no
                    // longer counts as a friend.
                    NewFriendBean n = newFriends.findById(NewFriendBean.class, "102_104");
                    return n != null && !FriendDBUtil.friendIsExist("101", imDB);
                } catch (DbException e) {
                    return false;
                }
            }
        });
        NewFriendBean n = newFriends.findById(NewFriendBean.class, "102_104");
        // Status "0" is what the stored request keeps, together with the applicant's name and the
        // reason as posted.
        assertEquals("0", n.getStatus());
        assertEquals("陈静", n.getName());
        assertEquals("我是陈静", n.getReason());
    }

    @Test
    public void aMemberAddedToTheGroupLeavesANoticeInItsChat() throws Exception {
        final DbUtils imDB = startAs("13900000002");
        // The invitation is posted as account 13900000001, and the notice is expected in 102's
        // chat for group 1.
        post(ts.server.base() + "/api2/addDiscussionUser", "disc_id=1&uids=104", "13900000001");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    return imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 102).and("disId", "=", 1)) != null;
                } catch (DbException e) {
                    return false;
                }
            }
        });
        ChatBean notice = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", 102).and("disId", "=", 1));
        assertTrue(notice.content, notice.content.contains("邀请加入了群聊"));
    }

    @Test
    public void aSchoolEditReloadsTheStudentRecord() throws Exception {
        startAs("13900000002");
        // The console edit changes 102's student number and class, and the stored login info is
        // reloaded with both.
        ts.server.console("studentrecord 102 20269999 12 三年级二班");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                LoginInfo info = AppContext.getInstance().getLoginInfoFromDb();
                return "三年级二班".equals(info.room_name);
            }
        });
        assertEquals("20269999", AppContext.getInstance().getLoginInfoFromDb().student_no);
    }

    @Test
    public void aFacePackIsDownloadedAndUnzipped() throws Exception {
        startAs("13900000002");
        // The file is deleted first, so its existence afterwards proves this download unzipped it.
        new File(G.APP_Gif + "tuzi_3.gif").delete();
        final PackageBean pack = new PackageBean();
        DownGifZipEvent event = new DownGifZipEvent();
        event.gifStartName = "tuzi";
        event.gifType = "tuzi";
        event.url = ts.server.base() + "/faces/tuzi.zip";
        event.mPackageBean = pack;
        // Posting the event on the bus starts the download, and the package bean shared with the
        // event reports download type 2 when it is done.
        BusProvider.getBusInstance().post(event);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return pack.getDownType() == 2 && new File(G.APP_Gif + "tuzi_3.gif").exists();
            }
        });
        assertTrue(new File(G.APP_Gif + "tuzi_1.gif").exists());
    }
}
