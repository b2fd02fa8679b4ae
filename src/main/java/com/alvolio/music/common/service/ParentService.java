/*
 * Runs in the background for a signed-in parent, turning server pushes into stored state and
 * system notifications. onCreate opens the parent database and hands mHandler to UDPProxy; login
 * results, pushes, duplicate-login and timeout signals then reach handleMessage, dispatched by
 * msg.what. onStartCommand can send an automatic login. Pushes go to dealUdpMessage, which does
 * one of two things: it forces a logout when the password was changed elsewhere, or it updates
 * red-dot counters and child records, posts bus events and raises notifications. Both notification
 * builders share one channel id, the lazily created managers, the ringtone throttle flag isPlay
 * and a short wake lock.
 */
package com.alvolio.music.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseService;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.ShowParentZoneRedEvent;
import com.alvolio.music.event.UnDoneHomeWorkEvent;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.fragment.HomeAdDetailActivity;
import com.alvolio.music.modules.parents.modules.home.widget.ChildHomeWorkRecordActivity;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.modules.parentZone.bean.ExamNotificationBean;
import com.alvolio.music.modules.parents.modules.parentZone.bean.UnDoneHomeWorkBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.PZoneMessageActivity;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

/**
 * <p>Description:家长监听服务</p>
 */

public class ParentService extends BaseService {
    /**
     * Set by initData; every push except a forced password logout reads and writes QA, child and
     * exam records through it.
     */
    private DbUtils pDb;//家长数据库
    private static final int GRAY_SERVICE_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database is opened before the handler is handed to UDPProxy, so pDb is already set
        // when the first push is handled.
        initData();
        UDPProxy.initUDP(mHandler);
    }

    private void initData() {
        pDb = DBUtil.initPDb(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven through startService and the
        // handler.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Commands arrive as an int "cmd" inside a Bundle extra named "bundle". A null intent,
            // a missing bundle or any cmd other than 1 sends nothing and only reaches the base
            // call below.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                int cmd = bundle.getInt("cmd");
                switch (cmd) {
                    case 1://自动登录
                        String username = bundle.getString("username");
                        String pwd = bundle.getString("pwd");
                        // Both credentials must be non-empty; otherwise no login is sent and
                        // loginMap is left unchanged.
                        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(pwd)) {
                            int ackId = UDPProxy.login(username, pwd, BaseApplication.regId, 4);
                            BaseApplication.loginMap.put(ackId, 1);
                        }
                        break;
                }
            }
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread. Message handling and the delayed ringtone reset therefore run there, one at
     * a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://登陆返回信息
                    dealLoginCallback(msg);
                    break;
                case 10://接收消息
                    // msg.obj is expected to hold the JSON text of a UDPMessage, which is
                    // deserialized before dispatch.
                    String s = msg.obj.toString();
                    UDPMessage udpMessage = JsonUtils.deserialize(s, UDPMessage.class);
                    dealUdpMessage(udpMessage);
                    break;
                case 100001://重复登陆
                    // Logs out of UDP and marks the app logged out. If the current activity is a
                    // BaseActivity and AppManager.isTopActivity() is true, the hint is shown at
                    // once; otherwise the activity only gets its login-other flag set.
                    synchronized (BaseApplication.isLogOut) {
                        UDPProxy.logout();
                        BaseApplication.isLogOut = true;
                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity
                                && AppManager.isTopActivity()) {
                            AppManager.getAppManager().currentActivity().showHint();
                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                            AppManager.getAppManager().currentActivity().setLoginOther(true);
                        }
                    }
                    break;
                case 3000:
                    MyLogUtil.e(TAG, "handleMessage: \n登录超时");
                    // Clears the logged-out flag and posts a LoginFailCallbackEvent so bus
                    // subscribers can update their screens.
                    BaseApplication.isLogOut = false;
                    //发送登录超时更新界面
                    BusProvider.getBusInstance().post(new LoginFailCallbackEvent("登录超时"));
                    break;

            }
        }
    };

    /*登录的回调*/
    private void dealLoginCallback(Message msg) {
        // msg.obj must be a LoginResponse here. Only code 0 is logged; other codes are dropped
        // without any action.
        LoginResponse loginResponse = (LoginResponse) msg.obj;
        if (loginResponse.code == 0) {
            MyLogUtil.e(TAG, "handleMessage: \n登录成功");
        }
    }

    /**
     * Ringtone throttle: set when setNotificationSound plays, cleared by runnable one second
     * later. Several notifications inside that second therefore ring at most once.
     */
    boolean isPlay = false;

    private void dealUdpMessage(UDPMessage udpMessage) {
        final int code = udpMessage.code;
        // When the current activity has isChangePswBySelf set, a password-change push does not log
        // out and goes through the else branch instead.
        if (code == UDPMessage.CODE_CHANGE_PSW && !AppManager.getAppManager().currentActivity().isChangePswBySelf) {
            synchronized (BaseApplication.isLogOut) {
                UDPProxy.logout();
                BaseApplication.isLogOut = true;
                //清除密码
                BaseApplication.getPreferences().edit().remove("P_PASSWORD").commit();
                if (AppManager.getAppManager().currentActivity() instanceof BaseActivity
                        && AppManager.isTopActivity()) {
                    // In the foreground the server text is shown in the change dialog now.
                    // Otherwise it is kept in otherChange, and the activity's login-other flag is
                    // set.
                    AppManager.getAppManager().currentActivity().showChangePsw(udpMessage.content);
                } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                    AppManager.getAppManager().currentActivity().otherChange = udpMessage.content;
                    AppManager.getAppManager().currentActivity().setLoginOther(true);
                }
            }
        } else {
            try {
                //处理问答、作业、消息推送
                QARedBean qa = pDb.findById(QARedBean.class, AppContext.getUserId() + "");
                if (qa == null) {
                    qa = new QARedBean();
                    qa.setId(AppContext.getUserId() + "");
                }
                switch (code) {
                    // The four QA codes share one path: raise qa_message_red, maybe notify, save,
                    // then post ShowParentZoneRedEvent. The notification comes before the save, so
                    // a DbException still leaves it shown but skips the save and the event.
                    case UDPMessage.CODE_QA_ANSWER_MESSAGE:
                        qa.qa_message_red++;
                        showQANotification(udpMessage.content);
                        pDb.saveOrUpdate(qa);
                        BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
                        break;
                    case UDPMessage.CODE_QA_COMMIT_MESSAGE:
                        qa.qa_message_red++;
                        showQANotification(udpMessage.content);
                        pDb.saveOrUpdate(qa);
                        BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
                        break;
                    case UDPMessage.CODE_QA_REPLAY_COMMIT_MESSAGE:
                        qa.qa_message_red++;
                        showQANotification(udpMessage.content);
                        pDb.saveOrUpdate(qa);
                        BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
                        break;
                    case UDPMessage.CODE_QA_GOOD_MESSAGE:
                        qa.qa_message_red++;
                        showQANotification(udpMessage.content);
                        pDb.saveOrUpdate(qa);
                        BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
                        break;
                    case UDPMessage.CODE_AD_MESSAGE://消息推送
                        // An ad raises a notification only when isTopActivity() is false. The URL
                        // comes from the apns_msg JSON at aps.server.data and travels with type 1
                        // to HomeAdDetailActivity. The notification id is the push uid, so ads
                        // with different uids stack and a repeated uid replaces the earlier one.
                        if (!AppManager.isTopActivity()) {
                            PushMessageBean pmb = JsonUtils.deserialize(udpMessage.apns_msg, PushMessageBean.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("type", 1);
                            mBundle.putString("url", pmb.getAps().getServer().getData());
                            // The content is split on '-'. For "Sale-Today only" the title is
                            // "Sale" and the text is "Today only", and any pieces after the second
                            // are dropped. With no '-', the whole content becomes the title and
                            // the text is empty.
                            String[] split = udpMessage.content.split("-");
                            if (split != null && split.length > 1) {
                                generateNotification(split[0], split[1],
                                        R.mipmap.ic_launcher, HomeAdDetailActivity.class, udpMessage.uid, mBundle);
                            } else {
                                generateNotification(udpMessage.content, "",
                                        R.mipmap.ic_launcher, HomeAdDetailActivity.class, udpMessage.uid, mBundle);
                            }
                        }
                        break;
                    case UDPMessage.CODE_STUDENT_UNDONE_HOMEWORK: {//未完成作业通知
                        UnDoneHomeWorkBean unDoneHomeWorkBean = JsonUtils.deserialize(udpMessage.content, UnDoneHomeWorkBean.class);
                        // The child is looked up by the pushed student_id. An unknown child means
                        // no count update, event or notification.
                        ChildBean unDoenChild = pDb.findById(ChildBean.class, unDoneHomeWorkBean.student_id);
                        if (unDoenChild != null) {
                            // homework_num arrives as text and is parsed before saving; the
                            // notification text then uses this parsed, stored count.
                            unDoenChild.homework_num = StringUtils.parseInt(unDoneHomeWorkBean.homework_num);
                            pDb.saveOrUpdate(unDoenChild);
                            sendEvent(new UnDoneHomeWorkEvent(unDoenChild));
                            String mContent = "您的孩子" + unDoneHomeWorkBean.name + "," + "有" + unDoenChild.homework_num + "份待完成作业";
                            showHomeWorkNotification(unDoenChild, mContent, "homework");
                        }
                        break;
                    }
                    case UDPMessage.CODE_STUDENT_EXAM_SCORE: {//考试成绩
                        ExamNotificationBean examNotificationBean = JsonUtils.deserialize(udpMessage.content, ExamNotificationBean.class);
                        ChildBean examChild = pDb.findById(ChildBean.class, examNotificationBean.student_id);
                        if (examChild != null) {
                            // The exam red-dot key joins parent and child as
                            // "<userId>_<studentId>"; user 12 and student 34 give "12_34". id, pid
                            // and cid are reassigned every time so that a newly created bean has
                            // them before it is saved.
                            ChildExamRedBean childExamRedBean = pDb.findById(ChildExamRedBean.class, AppContext.getUserId() + "_" + examChild.student_id);
                            if (childExamRedBean == null) {
                                childExamRedBean = new ChildExamRedBean();
                            }
                            childExamRedBean.id = AppContext.getUserId() + "_" + examChild.student_id;
                            childExamRedBean.pid = AppContext.getUserId();
                            childExamRedBean.cid = StringUtils.parseInt(examChild.student_id);
                            //考试红点加1
                            childExamRedBean.examRed += 1;

                            // The pushed score is stored on the child as it arrives and then shown
                            // in the notification text.
                            examChild.last_exam_score = examNotificationBean.score;
                            pDb.saveOrUpdate(childExamRedBean);
                            pDb.saveOrUpdate(examChild);
                            // The same UnDoneHomeWorkEvent type announces the updated child after
                            // an exam score as well as after homework changes.
                            sendEvent(new UnDoneHomeWorkEvent(examChild));
                            String mContent = "您的孩子" + examNotificationBean.name + "," + "考试得分" + (examChild.last_exam_score) + "分";
                            showHomeWorkNotification(examChild, mContent, "exam");
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 展现作业通知
     *
     * @param curBean 孩子
     * @param content 通知的内容
     */
    private void showHomeWorkNotification(ChildBean curBean, String content, String pref) {
        // This is gated by the given switch ("homework" or "exam"), default on. Only the current
        // child (isCurr == 1) gets a notification that opens ChildHomeWorkRecordActivity. Id 0 is
        // shared with the QA notifications, so each replaces the last.
        boolean homeworkNotify = BaseApplication.getPreferences().getBoolean(pref, true);
        if (homeworkNotify) {
            if (curBean.isCurr == 1) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 0);
                generateNotification("云雀消息", content,
                        R.mipmap.ic_launcher, ChildHomeWorkRecordActivity.class, 0, mBundle);
            } else {//不是当前孩子取消打开activity
                generateNotificationNoIntent("云雀消息", content,
                        R.mipmap.ic_launcher, 0);
            }
        }
    }

    /**
     * 通知栏推送界面跳转
     *
     * @param content    通知的内容
     * @param pageId     打开页面的类型
     */
    private void showSystemNotification(String content, int pageId) {
        // Targets PHomeActivity with pageId as the bundle's "type". It uses notification id 0,
        // like the QA and homework alerts, so it replaces whichever of them is showing.
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", pageId);
        generateNotification("云雀消息", content,
                R.mipmap.ic_launcher, PHomeActivity.class, 0, mBundle);
    }

    /*
     * 展现问答通知
     *
     * @param content 通知的内容
     */
    private void showQANotification(String content) {
        // The "commit" preference, on by default, gates QA alerts. While PZoneMessageActivity is
        // the current activity, the alert has no tap action, so tapping it does not open that
        // screen again.
        boolean qaNotify = BaseApplication.getPreferences().getBoolean("commit", true);
        if (qaNotify) {
            if (AppManager.getAppManager().currentActivity() instanceof PZoneMessageActivity) {
                generateNotificationNoIntent("云雀消息", content,
                        R.mipmap.ic_launcher, 0);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 0);
                generateNotification("云雀消息", content,
                        R.mipmap.ic_launcher, PZoneMessageActivity.class, 0, mBundle);
            }
        }
    }

    /**
     * Every notification uses this single channel id. On Android O and later the channel is
     * created again for each notification with the notification title as its name, so the channel
     * name follows the latest title.
     */
    String CHANNEL_ONE_ID = "com.alvolio.com";
    String CHANNEL_ONE_NAME = "Channel";
    /**
     * Created lazily and reused. O and later post through NotificationManager; older versions post
     * through NotificationManagerCompat.
     */
    private NotificationManager mNotificationManager;
    private NotificationManagerCompat notificationManagerCompat;
    private Notification notification;

    /*
     * 生成通知
     */
    private void generateNotificationNoIntent(String title, String content,
                                              int iconResId, int notification_id) {
        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    title, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        } else {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            }
        }

        // Unlike generateNotification, no content intent is set, so tapping starts no activity.
        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setAutoCancel(true)                           //用户触摸时，自动关闭
                .setContentTitle(title)                        //设置标题
                .setContentText(content)                       //设置显示的内容
                .setSmallIcon(iconResId);                      //设置小图标

        //设置声音
        boolean ring = BaseApplication.getPreferences().getBoolean("ring", true);
        // The sound is played through a Ringtone instead of being set on the builder. It is
        // therefore subject to the one-second throttle in setNotificationSound, while vibration is
        // not.
        if (ring) {
            setNotificationSound();
        }
        //设置振动
        boolean vibra = BaseApplication.getPreferences().getBoolean("vibration", true);
        if (vibra) {
            // Pattern read as delay then alternating on/off: wait 2000 ms, vibrate 1000 ms, stay
            // off 2000 ms, with no repeat.
            builder.setVibrate(new long[]{2000L, 1000L, 2000L});
        }

        notification = builder.build();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationManager.notify(notification_id, notification);
        } else {
            notificationManagerCompat.notify(notification_id, notification);
        }

        //唤醒锁屏
        acquireWakeLock(2000L);
    }

    /*
     * 生成通知
     */
    private void generateNotification(String title, String content,
                                      int iconResId, Class<? extends BaseActivity> clazz, int notification_id, Bundle bundle) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // The notification id is also the PendingIntent request code. With FLAG_UPDATE_CURRENT, a
        // later notification with the same id and target activity overwrites the bundle extras of
        // the earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext()
                , notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    title, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        } else {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            }
        }


        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentIntent(pendingIntent)               //设置PendingIntent
                .setAutoCancel(true)                           //用户触摸时，自动关闭
                .setContentTitle(title)                        //设置标题
                .setContentText(content)                       //设置显示的内容
                .setSmallIcon(iconResId);                      //设置小图标

        //设置声音
        boolean ring = BaseApplication.getPreferences().getBoolean("ring", true);
        if (ring) {
            setNotificationSound();
        }
        //设置振动
        boolean vibra = BaseApplication.getPreferences().getBoolean("vibration", true);
        if (vibra) {
            builder.setVibrate(new long[]{2000L, 1000L, 2000L});
        }

        notification = builder.build();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationManager.notify(notification_id, notification);
        } else {
            notificationManagerCompat.notify(notification_id, notification);
        }

        //唤醒锁屏
        acquireWakeLock(2000L);
    }

    /**
     * Posted on mHandler one second after a ringtone starts, to reopen the sound throttle.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            isPlay = false;
        }
    };

    /**
     * 设置提示声音
     */
    private void setNotificationSound() {
        // The default notification ringtone is looked up on every call. If it cannot be resolved,
        // nothing plays, but isPlay is still set, so the throttle still holds for that second.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
                RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
        if (!isPlay) {
            if (r != null) {
                r.play();
            }
            isPlay = true;
            mHandler.postDelayed(runnable, 1000L);
        }
    }

    private android.os.PowerManager.WakeLock m_wakeLockObj = null;

    /**
     * Each call builds a new lock that turns the screen on (ACQUIRE_CAUSES_WAKEUP) and keeps it
     * lit briefly after release (ON_AFTER_RELEASE). The timed acquire releases it after milltime
     * ms, and m_wakeLockObj only keeps the latest lock.
     */
    public void acquireWakeLock(long milltime) {
        android.os.PowerManager pm = (PowerManager) getSystemService(android.content.Context.POWER_SERVICE);
        m_wakeLockObj = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, TAG);
        m_wakeLockObj.acquire(milltime);
    }
}
