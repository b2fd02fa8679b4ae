/*
 * Logs a parent in, stores two children, starts ParentService with a login command, and waits
 * until the backend's UDP side reports the account online. Each test then triggers a server event
 * through the console or a second UDP client, and polls for the result. The results checked are
 * database rows, notifications from the shadow notification manager, or the `login_other` dialog
 * on a live activity. The app state that the logout tests change is static, so `setUp` resets it
 * before every run.
 */
package com.alvolio.music.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.fragment.HomeAdDetailActivity;
import com.alvolio.music.modules.parents.modules.home.widget.ChildHomeWorkRecordActivity;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.PZoneMessageActivity;
import com.alvolio.music.modules.personal.widget.AboutActivity;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ParentService's UDP session with the server replacement: what the server's events push, and
 * what the service then stores, notifies and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentServiceTest {

    /**
     * Port 7777 is the UDP port that `loginOnAnotherDevice` sends to.
     */
    @Rule
    public TestServer ts = new TestServer(0, 7777);

    private final Context app = RuntimeEnvironment.getApplication();
    private DbUtils db;

    @Before
    public void setUp() throws Exception {
        // Activities, the logout flag and the shared confirm dialog are static state that outlives
        // a test, so they are reset before each one.
        AppManager.getAppManager().finishAllActivity();
        BaseApplication.isLogOut = false;
        BaseApplication.dialogFragmentWithSingleConfirm = null;
        LoginInfo info = ts.login("13800000001");
        // the children as the login sync stores them, 101 current
        db = DBUtil.initPDb(app);
        // Child 101 is stored as current (`isCurr` 1) and child 102 as not current. Several tests
        // depend on this split.
        db.saveOrUpdateAll(Arrays.asList(child("101", "王小明", 1), child("102", "王小红", 0)));
        Bundle b = new Bundle();
        // Command 1 together with the account's mobile and password tells the service to log in
        // over UDP.
        b.putInt("cmd", 1);
        b.putString("username", info.mobile);
        b.putString("pwd", info.password);
        Robolectric.buildService(ParentService.class, new Intent(app, ParentService.class).putExtra("bundle", b))
                .create().startCommand(0, 1);
        // Every test starts only after the backend sees the account online, so its pushes have a
        // session to reach.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return ts.server.udp.isOnline("13800000001");
            }
        });
    }

    @Test
    public void newHomeworkOfACurrentChildIsCountedAndNotified() throws Exception {
        ts.server.console("push-homework 101 音乐 视唱练习");

        Notification n = awaitNotification();
        // The notification names the current child and gives the count that is now stored, 4,
        // which the row check below also expects.
        assertEquals("您的孩子王小明,有4份待完成作业", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ChildHomeWorkRecordActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(4, db.findById(ChildBean.class, "101").homework_num);
    }

    @Test
    public void examScoreOfAChildNotCurrentSetsItsRedDotAndANotificationThatOpensNothing() throws Exception {
        ts.server.console("push-exam 102 95");

        Notification n = awaitNotification();
        assertEquals("您的孩子王小红,考试得分95分", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // For a child that is not current, the notification is posted without a content intent.
        assertNull(n.contentIntent);
        // The red-dot row id joins parent_id 1, set by `child`, with student 102.
        assertEquals(1, db.findById(ChildExamRedBean.class, "1_102").examRed);
        assertEquals("95", db.findById(ChildBean.class, "102").last_exam_score);
    }

    @Test
    public void answersOnTheParentsQuestionCountOnTheZoneRedDot() throws Exception {
        ts.server.console("push-qa 13800000001 601 李老师回答了你的问题");
        ts.server.console("push-qa 13800000001 602 有人评论了你的问题");

        // Both answers must be counted before the notification is read, so the one read is the
        // latest and shows the second push's text.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                QARedBean qa = findQa();
                return qa != null && qa.qa_message_red == 2;
            }
        });
        Notification n = awaitNotification();
        assertEquals("有人评论了你的问题", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(PZoneMessageActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void adIsNotifiedOnlyWhileTheAppIsInTheBackground() throws Exception {
        // A resumed activity counts as the app being in the foreground. The ad pushed first is
        // then not notified, and the later push's notification shows that the ad has already been
        // handled.
        Robolectric.buildActivity(AboutActivity.class).setup();
        ts.server.console("push-ad 暑期班 报名开始");
        ts.server.console("push-qa 13800000001 604 你的问题被评为精华");
        awaitNotification();
        assertEquals(1, notifications().size());

        // Marking the current activity paused is what the service treats as the background, so the
        // next ad is notified.
        AppManager.getAppManager().currentActivity().isPaused = true;
        ts.server.console("push-ad 冬令营 名额有限");
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return notifications().size() == 2;
            }
        });
        Notification ad = notifications().get(1);
        assertEquals("冬令营", ad.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(ad.contentIntent).getSavedIntent();
        assertEquals(HomeAdDetailActivity.class.getName(), open.getComponent().getClassName());
        // The notification opens the ad detail screen, with a URL on the backend's ad file path.
        assertTrue(open.getBundleExtra("bundle").getString("url").startsWith(ts.server.base() + "/files/zone/ad"));
    }

    @Test
    public void switchedOffNoticesStillCountButAreNotShown() throws Exception {
        // Both switches are turned off. The homework count and the answer red dot still change,
        // yet no notification is posted.
        BaseApplication.getPreferences().edit().putBoolean("homework", false).putBoolean("commit", false).commit();
        ts.server.console("push-homework 101 音乐 作业一");
        ts.server.console("push-qa 13800000001 603 老师回复了你");

        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                QARedBean qa = findQa();
                return qa != null && qa.qa_message_red == 1;
            }
        });
        assertEquals(4, db.findById(ChildBean.class, "101").homework_num);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void examNoticesFollowTheExamSwitchNotTheHomeworkOne() throws Exception {
        // Only the exam switch is off at first, and the red dot still reaching 1 shows the push
        // was handled without being notified.
        BaseApplication.getPreferences().edit().putBoolean("exam", false).commit();
        ts.server.console("push-exam 102 95");
        awaitExamRed(1);
        assertTrue(notifications().isEmpty());

        // The exam switch is turned back on while homework is switched off, and the exam notice
        // appears, so only the exam switch governs it.
        BaseApplication.getPreferences().edit().putBoolean("exam", true).putBoolean("homework", false).commit();
        ts.server.console("push-exam 102 90");
        assertEquals("您的孩子王小红,考试得分90分", awaitNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void passwordChangedOnTheServerLogsOutWithItsMessage() throws Exception {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ts.server.console("passwd 13800000001 654321");

        // Waits for the dialog under tag `login_other`; the password-change message is shown in
        // that same dialog.
        DialogFragment dialog = awaitDialog(screen);
        assertEquals("您的密码已修改，请重新登录",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());
        assertTrue(BaseApplication.isLogOut);
        // After the forced logout, the backend also stops seeing the account online.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return !ts.server.udp.isOnline("13800000001");
            }
        });
    }

    @Test
    public void loginElsewhereShowsTheHintAndItsConfirmGoesBackToLogin() throws Exception {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        loginOnAnotherDevice();

        DialogFragment dialog = awaitDialog(screen);
        assertEquals("您的帐号已在其他设备登录，请重新登录",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());
        // Confirming starts the login screen and clears the stored login info.
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppContext.getInstance().getLoginInfoFromDb());
    }

    @Test
    public void loginElsewhereWhileTheScreenIsPausedShowsTheHintOnReturn() throws Exception {
        // The screen is paused before the event, so it only records `isLoginOther`, and the dialog
        // appears once it is resumed.
        ActivityController<HomeAdDetailActivity> ad = Robolectric.buildActivity(HomeAdDetailActivity.class).setup().pause();
        final HomeAdDetailActivity screen = ad.get();
        loginOnAnotherDevice();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return screen.isLoginOther;
            }
        });

        ad.resume();
        assertEquals("您的帐号已在其他设备登录，请重新登录",
                ((TextView) awaitDialog(screen).getDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    /** The same account logs in on another device. */
    private static void loginOnAnotherDevice() throws Exception {
        // A second socket logs in with the same account, and the backend treats that as a login on
        // another device.
        DatagramSocket other = new DatagramSocket();
        byte[] login = "{\"req\":1,\"ack\":1,\"args\":[\"13800000001\",\"e10adc3949ba59abbe56e057f20f883e\",\"\",\"x\",\"4\"]}".getBytes("UTF-8");
        other.send(new DatagramPacket(login, login.length, InetAddress.getLoopbackAddress(), 7777));
        // Blocks until the backend answers, so the second login has been processed before this
        // returns.
        other.receive(new DatagramPacket(new byte[4096], 4096));
        other.close();
    }

    /**
     * `student_id` and `m_student_id` are set to the same value, under the fixed parent_id 1.
     */
    private static ChildBean child(String id, String name, int curr) {
        ChildBean c = new ChildBean();
        c.student_id = id;
        c.m_student_id = id;
        c.parent_id = "1";
        c.name = name;
        c.isCurr = curr;
        return c;
    }

    /**
     * Lookup errors count as no row yet, so a polling condition keeps waiting instead of throwing.
     */
    private QARedBean findQa() {
        try {
            return db.findById(QARedBean.class, "1");
        } catch (Exception e) {
            return null;
        }
    }

    private void awaitExamRed(final int n) {
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                try {
                    ChildExamRedBean red = db.findById(ChildExamRedBean.class, "1_102");
                    return red != null && red.examRed == n;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    private List<Notification> notifications() {
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        return nm.getAllNotifications();
    }

    private Notification awaitNotification() {
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return !notifications().isEmpty();
            }
        });
        // Returns the most recently posted notification.
        return notifications().get(notifications().size() - 1);
    }

    private static DialogFragment awaitDialog(final BaseActivity screen) {
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return screen.getSupportFragmentManager().findFragmentByTag("login_other") != null;
            }
        });
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("login_other");
        // The fragment must hold a live dialog, because the callers read its views.
        assertFalse(dialog.getDialog() == null);
        return dialog;
    }
}
