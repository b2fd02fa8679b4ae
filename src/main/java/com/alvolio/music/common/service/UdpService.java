/*
 * Keeps the instant-messaging session alive as a long-running Android service. UDPProxy hands
 * login results, timeouts and incoming packets to mHandler, and each packet is parsed, written
 * into the local xUtils databases and announced on the Otto bus. After a successful login, the
 * service syncs friends and discussion groups through two presenters. The volatile flags isFriOk
 * and isDisOk hold back the offline-message request until both sync callbacks have finished.
 * Incoming chat, friend and group events also update the launcher badge and raise notifications
 * with sound, vibration and a short wake lock. The service also downloads and unpacks gif packages
 * when a DownGifZipEvent asks for one.
 */
package com.alvolio.music.common.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseService;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CreateDiscussionMessageEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.DownGifZipEvent;
import com.alvolio.music.event.DownGifZipFailEvent;
import com.alvolio.music.event.DownGifZipSuccessEvent;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.LoginSuccessCallbackEvent;
import com.alvolio.music.event.ModifyDisMemberNameEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.NetWorkStateEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.OffLineBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.map.FriendServerToLocal;
import com.alvolio.music.modules.im.presenter.DiscussionPresenterImpl;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenter;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenterImp;
import com.alvolio.music.modules.im.presenter.IDiscussionPresenter;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.view.IDiscussionView;
import com.alvolio.music.modules.im.vo.AddDisMemberBean;
import com.alvolio.music.modules.im.vo.DisOfflineMessage;
import com.alvolio.music.modules.im.vo.DiscussionMemberVo;
import com.alvolio.music.modules.im.vo.ExitMessageContentBean;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.modules.im.vo.UpdateDiscussionBean;
import com.alvolio.music.modules.im.vo.UpdateMemberDiscussion;
import com.alvolio.music.modules.im.vo.UpdateMessageContentBean;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;
import com.alvolio.music.modules.im.widget.ChatDemoActivity;
import com.alvolio.music.modules.im.widget.NewFriendActivity;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.widget.MainActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ZipUtil;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * The service is also the view for the two presenters built in initData, so the friend-list and
 * discussion-list results come back through the callback methods further down.
 */
public class UdpService extends BaseService implements FriendView, IDiscussionView {

    public UdpService() {
        BusProvider.getBusInstance().register(this);
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * Set back to 0 after every login callback and whenever the network comes back.
     */
    private int loginTimes = 0;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the service,
     * which is the main thread. UDPProxy callbacks and the worker threads below therefore funnel
     * their work through here, with msg.what choosing the branch and msg.obj carrying the payload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyLogUtil.d(TAG, "handleMessage: \n登录回调");
                    // In this branch msg.obj must be a LoginResponse. A code of 0 is the success
                    // path; any other code takes the failure path below.
                    LoginResponse loginResponse = (LoginResponse) msg.obj;
                    if (loginResponse.code == 0) {
                        MyLogUtil.d(TAG, "handleMessage: \n登录成功");
                        // Clearing the flag re-enables reLogin and getDiscusstionListCallback,
                        // both of which do nothing while it is true.
                        BaseApplication.isLogOut = false;
                        // the friend and group sync, whose answers then pull the offline messages
                        isFriOk = false;
                        isDisOk = false;
                        getFriendDataFromServer();
                        loadDiscussionListFromRemote();
                        // loginMap maps the ackId returned by UDPProxy.login to a state, and only
                        // its first value is examined. State 1 marks a login started from
                        // onStartCommand that the UI is still waiting on. The app-level login is
                        // completed, LoginSuccessCallbackEvent is posted, and the entry moves to
                        // state 2. State 2 means the session was already established, so only the
                        // sync above is needed.
                        if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                            if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                                AppContext.getInstance().loginSuccess(loginResponse.data);
                                BusProvider.getBusInstance().post(new LoginSuccessCallbackEvent(loginResponse));
                                // The first key belongs to the same entry whose value was just
                                // read, so this promotes the pending entry to 2 in place instead
                                // of adding a second one.
                                BaseApplication.loginMap.put(BaseApplication.loginMap.keySet().iterator().next(), 2);
                            } else if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 2) {
                            }
                        }

                    } else {
                        // On failure, a waiting user login gets LoginFailCallbackEvent and the map
                        // is emptied, so the next login starts from a clean map. An established
                        // session (state 2) instead reconnects silently with the stored
                        // credentials.
                        if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                            if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                                BusProvider.getBusInstance().post(new LoginFailCallbackEvent(loginResponse.msg));
                                BaseApplication.loginMap.clear();
                            } else if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 2) {
                                reLogin();
                            }
                        }

                    }

                    loginTimes = 0;
                    break;
                case 3000:
                    MyLogUtil.e(TAG, "handleMessage: \n登录超时");
                    // A timeout is reported as a failure to a waiting user login. Here the map is
                    // left as it is, whereas the failure path in case 1 clears it. An established
                    // session reconnects.
                    BaseApplication.isLogOut = false;
                    if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                        if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                            BusProvider.getBusInstance().post(new LoginFailCallbackEvent("登录超时"));
                        } else if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 2) {
                            reLogin();
                        }
                    }


                    break;
                case 4:
                    MyLogUtil.e(TAG, "handleMessage: \n登陆 已经超时");
                    // Reconnects only with a network. Otherwise subscribeNetWorkStateEvent calls
                    // reLogin once the network is back.
                    if (NetUtils.isNetworkConnected(getApplicationContext()))
                        reLogin();
                    break;
                case 100001:
                    // Closes the UDP session and sets isLogOut, which stops reLogin and discussion
                    // callbacks from reconnecting. A foreground BaseActivity shows its hint at
                    // once. One in the background only records setLoginOther(true) to act on
                    // later.
                    synchronized (BaseApplication.isLogOut) {
                        UDPProxy.logout();
                        BaseApplication.isLogOut = true;
                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity && AppManager.isTopActivity()) {
                            AppManager.getAppManager().currentActivity().showHint();
                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                            AppManager.getAppManager().currentActivity().setLoginOther(true);
                        }
                        break;
                    }
                case 3003:
                    MyLogUtil.e(TAG, "handleMessage: \n心跳包超时");
                    // Reconnects unconditionally. reLogin itself checks isLogOut and whether
                    // stored credentials exist.
                    reLogin();
                    break;
                case 11:
                    //群离线消息
                    final String message = (String) msg.obj;
                    // The database work runs on a new thread so the main thread is not blocked.
                    // Only the final bus post is handed back through mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final DisOfflineMessage disOfflineMessage = JsonUtils.deserialize(message, DisOfflineMessage.class);
                            if (disOfflineMessage != null) {
                                try {
                                    // Messages are converted first, then grouped by group id, so
                                    // that each group gets exactly one conversation-list row per
                                    // batch.
                                    List<ChatBean> list = mapper2ChatBean(disOfflineMessage.offlinemsg);
                                    Map<Integer, List<ChatBean>> map = groupByDisId(list);
                                    Iterator<Map.Entry<Integer, List<ChatBean>>> i = map.entrySet().iterator();
                                    while (i.hasNext()) {
                                        Map.Entry<Integer, List<ChatBean>> entry = i.next();
                                        List<ChatBean> chatBeanList = entry.getValue();
                                        MessageListBean messageListBean = new MessageListBean();
                                        // Conversation rows for groups are keyed userId_groupId_1,
                                        // the same key dealChatMessage builds for live group
                                        // messages. For example, user 7 in group 42 gives
                                        // "7_42_1".
                                        messageListBean.id = AppContext.getUserId() + "_" + chatBeanList.get(0).disId + "_" + 1;
                                        int notReaded = 0;
                                        for (ChatBean c : chatBeanList) {
                                            // Deduplication is by msgId across all stored chat
                                            // rows. A message already saved is skipped and does
                                            // not count towards notReaded.
                                            List<ChatBean> oldChatBeanList = imDB.findAll(Selector.from(ChatBean.class)
                                                    .where("msgId", "=", c.msgId));
                                            if (oldChatBeanList.size() <= 0) {
                                                notReaded++;
                                                // Every new message overwrites the preview fields,
                                                // so the row ends up showing the last new message in
                                                // list order. Line breaks become spaces to keep the
                                                // preview on one line.
                                                messageListBean.content = c.content.replace("\n", " ").replace("\r", " ");
                                                messageListBean.uid = AppContext.getUserId();
                                                messageListBean.fid = c.fromId;
                                                messageListBean.time = c.createTime;
                                                // Groups are stored under currentUser_groupId and
                                                // members under groupId_memberId. A missing group
                                                // leaves the names and header empty.
                                                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, c.uid + "_" + c.disId);
                                                DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, c.disId + "_" + c.fromId);
                                                c.mark_name = discussionBean == null ? "" : discussionBean.dis_name;
                                                c.disMarkName = discussionBean == null ? "" : (discussionMemberBean == null ? "" : StringUtils.getDisMemberName(discussionMemberBean));
                                                c.id = AppContext.getUserId() + "_" + c.disId + "_" + c.timeLog;
                                                c.is_dis = true;
                                                c.headerUrl = discussionBean == null ? "" : discussionBean.headerUrl;
                                                messageListBean.type = 1;
                                                messageListBean.dis_id = c.disId;
                                                messageListBean.name = discussionBean == null ? "" : discussionBean.dis_name;
                                                messageListBean.imagePath = discussionBean == null ? "" : discussionBean.headerUrl;
                                                messageListBean.mark_name = discussionBean == null ? "" : discussionBean.dis_name;
                                                imDB.save(c);
                                            }
                                        }
                                        try {
                                            // A conversation with no stored row starts with isRed
                                            // 1. An existing row adds notReaded to its count and
                                            // keeps its draft, because saveOrUpdate replaces the
                                            // whole row. For example, old isRed 2 plus three new
                                            // messages gives 5.
                                            MessageListBean oldMessage = imDB.findById(MessageListBean.class, messageListBean.id);
                                            if (oldMessage == null) {
                                                messageListBean.isRed = 1;
                                            } else {
                                                messageListBean.isRed = oldMessage.isRed + notReaded;
                                                messageListBean.draft = oldMessage.draft;
                                            }
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        // A batch made only of already-stored messages leaves the
                                        // row and the UI untouched. The null payload signals
                                        // listeners that something changed without naming a
                                        // specific message.
                                        if (notReaded > 0) {
                                            imDB.saveOrUpdate(messageListBean);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getBusInstance().post(new ReceiveMessageEvent(null));
                                                }
                                            });
                                        }
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }).start();
                    break;
                case 10:
                    dealMessage(msg);
                    break;
            }
        }
    };


    /**
     * Holds the most recently built notification, replaced by each call to either notification
     * builder.
     */
    private Notification notification;


    private NotificationManagerCompat notificationManagerCompat;


    /**
     * Separate stores for chat data, the new-friend counter and the launcher badge counters. They
     * are opened in initData, and some handlers reopen them when they find null.
     */
    private DbUtils imDB, have_new_friend_DB, desktop_red_DB;

    /**
     * Message order inside each group is kept. Because a HashMap is used, the order of the groups
     * themselves is not defined.
     */
    private Map<Integer, List<ChatBean>> groupByDisId(List<ChatBean> list) {
        Map<Integer, List<ChatBean>> map = new HashMap<>();
        for (ChatBean c : list) {
            if (!map.containsKey(c.disId)) {
                map.put(c.disId, new ArrayList<ChatBean>());
            }
            map.get(c.disId).add(c);
        }
        return map;
    }

    /**
     * Each offline entry becomes an incoming group ChatBean. Its id is
     * currentUser_groupId_timeLog, where timeLog is the wall clock at conversion time.
     */
    private List<ChatBean> mapper2ChatBean(List<DisOfflineMessage.OfflinemsgBean> offlinemsg) {
        List<ChatBean> chatBeanList = new ArrayList<>();
        try {
            for (DisOfflineMessage.OfflinemsgBean o : offlinemsg) {
                ChatBean chatBean = new ChatBean();
                chatBean.content = o.content;
                chatBean.msgId = o.msgid;
                chatBean.fromId = o.from;
                chatBean.disId = o.disc_id;
                chatBean.uid = AppContext.getUserId();
                // The server time is in seconds. The long multiplication avoids int overflow; for
                // example, 1500 becomes 1500000 ms.
                chatBean.createTime = o.create_time * 1000L;
                chatBean.timeLog = System.currentTimeMillis();
                chatBean.isMine = false;
                chatBean.is_dis = true;
                // Only the first data item of the parsed content is checked, so the content must
                // parse to at least one item. A picture (type 1) copies its size fields and marks
                // content_type 1.
                MsgData msgData = MessageUtil.parseMessage(o.content);
                BaseData b = msgData.datas.get(0);
                if (b.type == 1) {
                    PictureData p = (PictureData) b;
                    chatBean.image_width = p.image_width;
                    chatBean.image_size = p.image_size;
                    chatBean.image_height = p.image_height;
                    chatBean.content_type = 1;
                }
                // Avatar and sex come from the stored member record, and the display name from the
                // stored group. For an unknown group these stay unset.
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + o.disc_id);
                if (discussionBean != null) {
                    DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, discussionBean.dis_id + "_" + o.from);
                    if (discussionMemberBean != null) {
                        chatBean.headerUrl = discussionMemberBean.head_img;
                        chatBean.sex = String.valueOf(discussionMemberBean.sex);
                    }
                    chatBean.mark_name = discussionBean.dis_name;
                }

                chatBean.id = AppContext.getUserId() + "_" + o.disc_id + "_" + chatBean.timeLog;
                chatBeanList.add(chatBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatBeanList;
    }

    /**
     * Looks through the running processes for one whose name equals the app package and whose
     * importance is FOREGROUND. It returns false when none matches or when the list is empty.
     */
    private boolean isTopActivity(BaseActivity currentActivity) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) currentActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(currentActivity.getPackageName())) {
                    isTop = true;
                }
            }
        }
        return isTop;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Fixed id for the foreground notification, so repeated startForeground calls reuse the same
     * slot.
     */
    private static final int GRAY_SERVICE_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        // Databases and presenters must exist before initUDP hands the handler to the transport,
        // because packets routed to mHandler use imDB directly.
        initData();
        UDPProxy.initUDP(mHandler);
    }

    public void initData() {
        imDB = DBUtil.initIM_DB(this);
        have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        getFriendListPresenter = new GetFriendListPresenterImp(this);
        iDiscussionPresenter = new DiscussionPresenterImpl(this);

    }

    private IDiscussionPresenter iDiscussionPresenter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips both the command handling and the startForeground calls below.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // Command 1 carries credentials in the "bundle" extra. The ackId from
                // UDPProxy.login is stored with state 1, which the case-1 handler later reads to
                // tell a waiting user login apart from a reconnect. Empty credentials send
                // nothing.
                int cmd = bundle.getInt("cmd");
                switch (cmd) {
                    case 1:
                        String username = bundle.getString("username");
                        String pwd = bundle.getString("pwd");
                        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(pwd)) {
                            int ackId = UDPProxy.login(username, pwd, BaseApplication.regId, 4);
                            BaseApplication.loginMap.put(ackId, 1);
                        }
                        break;
                }
            }
            //修改服务等级，让系统认为非后台服务，KEEPALIVE
            if (Build.VERSION.SDK_INT < 18) {
                // Below API 18 the service goes to the foreground directly. From 18 on, it first
                // starts UdpService2 and then calls startForeground with the same id.
                startForeground(GRAY_SERVICE_ID, new Notification());
            } else {
                Intent innerIntent = new Intent(this, UdpService2.class);
                startService(innerIntent);
                startForeground(GRAY_SERVICE_ID, new Notification());
            }
        }
        // The result comes from BaseService.onStartCommand, which receives START_STICKY in place
        // of the incoming flags.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }


    @Override
    public void onDestroy() {
        MyLogUtil.e(TAG, "onDestroy: \n" + TAG + "服务结束了");
        //UDP登出
        BusProvider.getBusInstance().unregister(this);
        UDPProxy.logout();
        super.onDestroy();
    }

    /**
     * synchronized serializes packet handling on this service instance. Codes of 500 and above are
     * group events. Lower codes are personal events whose msgid is first recorded as the
     * offline-message position. setLunchRed runs for every code.
     */
    private synchronized void dealMessage(Message msg) {
        String s = msg.obj.toString();
        UDPMessage udpMessage = JsonUtils.deserialize(s, UDPMessage.class);
        if (udpMessage.code >= 500) {
            switch (udpMessage.code) {
                case UDPMessage.CODE_MESSAGE_DISCUSSION:
                    //群发消息
                    if (udpMessage.from != AppContext.getUserId()) {
                        dealChatMessage(udpMessage, true);
                    }
                    break;
                case UDPMessage.CODE_CREAT_DISCUSSION:
                    //邀请加入群
                    if (udpMessage.discussion.uid != AppContext.getUserId()) {
                        dealInvitation(udpMessage);
                    } else {
                        MyLogUtil.d(TAG, "dealMessage: \n创建群，群主对udp消息进行过滤");
                    }
                    break;
                case UDPMessage.CODE_REMOVE_DISCUSSION:
                    //移除群
                    MyLogUtil.d(TAG, "dealMessage: \n删除群组");
                    break;
                case UDPMessage.CODE_UPDATE_DISCUSSION:
                    //更新群信息
                    MyLogUtil.d(TAG, "dealMessage: \n更新群组");
                    // Edits made by the current user are skipped, and only other members apply
                    // them here.
                    if (udpMessage.from != AppContext.getUserId()) {
                        dealUpdateDiscussion(msg);
                    }
                    break;
                case UDPMessage.CODE_ADD_MEMBER_DISCUSSION:
                    //加入群
                    MyLogUtil.d(TAG, "dealMessage: \n添加群成员");
                    dealAddDisMember(msg);
                    break;
                case UDPMessage.CODE_REMOVE_MEMBER_DISCUSSION:
                    //移出群
                    MyLogUtil.d(TAG, "dealMessage: \n删除群成员");
                    dealRemoveDisMember(msg);
                    break;
                case UDPMessage.CODE_UPDATE_MEMBER_DISCUSSION:
                    //编辑成员信息
                    MyLogUtil.d(TAG, "dealMessage: \n更新群成员信息");
                    if (udpMessage.from != AppContext.getUserId()) {
                        dealUpdateMember(msg);
                    }
                    break;
            }
        } else {
            //保存最大消息ID
            String regex = "\"msgid\":\\s*\\d*,";
            Pattern mPattern = Pattern.compile(regex);
            Matcher matcher = mPattern.matcher(s);
            if (matcher.find()) {
                String maxStr = matcher.group().split(":")[1].trim();
                int maxMsgId = StringUtils.parseInt(maxStr.substring(0, maxStr.length() - 1));
                try {
                    // The stored position is simply replaced by each message's id.
                    // getOfflineMessage sends it on the next login so the server can start after
                    // it.
                    imDB.saveOrUpdate(new OffLineBean(AppContext.getUserId(), maxMsgId));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }


            // Personal codes not listed here are handled only by setLunchRed.
            switch (udpMessage.code) {
                case UDPMessage.CODE_FRIEND_APPLY:
                    dealFriendApply(udpMessage);
                    break;
                case UDPMessage.CODE_ADD_FRIEND_AGREE:
                    dealAddFriendAgree(udpMessage);
                    break;
                case UDPMessage.CODE_REFUSE_FRIEND:
                    dealRefuse(udpMessage);
                    break;
                case UDPMessage.CODE_DELETE_FRIEND:
                    dealDeleteFriend(udpMessage);
                    break;
                case UDPMessage.CODE_RECEIVE_MESSAGE:
                    dealChatMessage(udpMessage, false);
                    break;
                case UDPMessage.CODE_MODIFY_SUTDENT_INFO:
                    dealModifyStudentInfo(udpMessage);
                    break;
            }
        }
        setLunchRed(udpMessage);
    }

    private void dealDeleteFriend(UDPMessage udpMessage) {
        MyLogUtil.e(udpMessage.content);
        // imDB is reopened if it is null, then the sender's friend row is removed.
        // UpdateFriendListEvent(2) tells list screens to refresh.
        if (imDB == null) {
            imDB = DBUtil.initIM_DB(this);
        }
        FriendDBUtil.deleteFriendInLocal(udpMessage.from + "", imDB);
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(2));
    }


    private void dealRefuse(UDPMessage udpMessage) {
        MyLogUtil.e(udpMessage.content);
        // The notification is skipped while NewFriendActivity is in front. Its fixed id 3 makes
        // repeated refusals replace one another. Tapping it opens MainActivity with type 3.
        if (!(AppManager.getAppManager().currentActivity() instanceof NewFriendActivity)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, MainActivity.class, 3, bundle);
        }
        // The new-friend counter goes up by one, the packet is saved through FriendDBUtil with
        // status value 4, and NewFriendEvent informs open screens.
        setHaveFriendData(udpMessage, 1);
        try {
            FriendDBUtil.saveToDB(udpMessage, this, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusProvider.getBusInstance().post(new NewFriendEvent(udpMessage));
    }

    private void dealAddFriendAgree(UDPMessage udpMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        // This notification always fires and uses the sender id as its id, so acceptances from
        // different people stay as separate notifications.
        generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, MainActivity.class, udpMessage.from, bundle);
        try {
            // The packet is stored both as a friend record and as a message-list entry, with
            // status value 3. The two events then update the new-friend screen and the friend
            // list.
            FriendDBUtil.saveToDB(udpMessage, this, 3);
            FriendDBUtil.saveNewFriendToMessageDB(udpMessage, this, 3);
            //更新消息列表
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusProvider.getBusInstance().post(new NewFriendEvent(udpMessage, 1));
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(1));

    }

    private void dealFriendApply(final UDPMessage udpMessage) {
        try {
            // The friend row key is udpMessage.uid_from. An application is processed only when no
            // such row exists, so a sender that already has a row, even one of the placeholder
            // rows dealChatMessage writes under currentUser_sender, is ignored.
            FriendsBean friendsBean = imDB.findById(FriendsBean.class, udpMessage.uid + "_" + udpMessage.from);
            if (friendsBean == null) {
                // The same notification, counter and event steps as dealRefuse follow, with
                // FriendDBUtil status value 0.
                if (!(AppManager.getAppManager().currentActivity() instanceof NewFriendActivity)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, MainActivity.class, 3, bundle);
                }
                setHaveFriendData(udpMessage, 1);
                try {
                    FriendDBUtil.saveToDB(udpMessage, this, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BusProvider.getBusInstance().post(new NewFriendEvent(udpMessage));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //修改学生信息
    private void dealModifyStudentInfo(final UDPMessage udpMessage) {
        // The student data is fetched again over HTTP rather than taken from the packet. The
        // callback runs on an OkHttp worker thread, and a failure is silently dropped.
        OkHttpNetCenter.getInstance().get(URLs.GET_BIND_STUDENT_INFO, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only four login-info fields are refreshed and written back. The packet is then
                // queued through putUdpMessage with the other pending UDP messages.
                GetStudentInfoResponse getStudentInfoResponse = JsonUtils.deserialize(response.body().string(), GetStudentInfoResponse.class);
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                loginInfo.student_no = getStudentInfoResponse.data.student_no;
                loginInfo.name = getStudentInfoResponse.data.name;
                loginInfo.room_id = getStudentInfoResponse.data.room_id + "";
                loginInfo.room_name = getStudentInfoResponse.data.room_name;
                //保存到数据库
                AppContext.getInstance().updateLoginInfo(loginInfo);
                UDPMessage.putUdpMessage(udpMessage);
            }
        });

    }

    /**
     * Shape of the JSON that JsonUtils maps the student-info response onto. room_id arrives as a
     * number and is stored on LoginInfo as text.
     */
    public class GetStudentInfoResponse {
        public int code;

        public Data data;

        public class Data {

            public String student_no;

            public String name;

            public int room_id;

            public String room_name;

        }

    }

    private void dealUpdateDiscussion(final Message msg) {
        // The packet is nested JSON: the outer object's content field is itself a JSON string,
        // which is parsed a second time.
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        UpdateDiscussionBean updateDiscussionBean = JsonUtils.deserialize(updateMemberDiscussion.content, UpdateDiscussionBean.class);
        DiscussionBean discussionBean;
        try {
            // Only a group already stored for the current user is updated. Flags that arrive as 1
            // become true, and anything else becomes false.
            discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + updateDiscussionBean.discussion.id);
            if (discussionBean != null) {
                discussionBean.dis_name = updateDiscussionBean.discussion.topic;
                discussionBean.is_classroom_dis = updateDiscussionBean.discussion.is_classroom == 1;
                discussionBean.is_open = updateDiscussionBean.discussion.is_open == 1;
                discussionBean.update_time = String.valueOf(updateDiscussionBean.discussion.update_time);
                MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUserId() + "_" + discussionBean.dis_id + "_" + 1);
                if (messageListBean != null) {
                    // The conversation row's mark_name is renamed too, so the message list shows
                    // the new group name without a reload.
                    messageListBean.mark_name = discussionBean.dis_name;
                    imDB.saveOrUpdate(messageListBean);
                }
                imDB.saveOrUpdate(discussionBean);
                BusProvider.getBusInstance().post(new ModifyDisNameEvent(discussionBean));

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private void dealAddDisMember(Message msg) {
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        AddDisMemberBean addDisMemberBean = JsonUtils.deserialize(updateMemberDiscussion.content, AddDisMemberBean.class);
        try {
            MsgData msgData = new MsgData();
            FriendsBean friend = imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + updateMemberDiscussion.from);
            // Only groups with del 0 count. A group the user was removed from, which is stored
            // with del "1", takes the first branch and is rebuilt as a fresh DiscussionBean with
            // the "you were invited" text.
            DiscussionBean d = imDB.findFirst(Selector.from(DiscussionBean.class).where("id", "=", AppContext.getUserId() + "_" + updateMemberDiscussion.disc_id).and("del", "=", 0));
            // The names of the added members other than the current user are used in the system
            // line, and all added members are saved as member rows below.
            Map<String, Object> map = generateNames(addDisMemberBean.user, updateMemberDiscussion.disc_id);
            String message;
            if (d == null) {
                d = new DiscussionBean();
                if (friend != null) {
                    message = "你被" + (StringUtils.isEmpty(friend.getMark_name()) ? friend.getFriend_name() : friend.getMark_name()) + "邀请加入了群聊";
                } else {
                    message = "你被邀请加入了群聊";
                }
            } else {
                if (friend != null) {
                    message = map.get("name") + "被" + (StringUtils.isEmpty(friend.getMark_name()) ? friend.getFriend_name() : friend.getMark_name()) + "邀请加入了群聊";
                } else {
                    message = map.get("name") + "被邀请加入了群聊";
                }
                // d.id is already currentUser_groupId, so appending _1 gives the group's
                // conversation key, whose avatar is refreshed with the new group head image.
                MessageListBean messageListBean = imDB.findById(MessageListBean.class, d.id + "_" + 1);
                //更新头像
                if (messageListBean != null) {
                    messageListBean.imagePath = addDisMemberBean.discussion.head;
                    imDB.saveOrUpdate(messageListBean);
                }
            }
            // Every group field is overwritten from the packet, whether d was found or freshly
            // created.
            d.dis_id = updateMemberDiscussion.disc_id;
            d.uid = AppContext.getUserId();
            d.headerUrl = addDisMemberBean.discussion.head;
            d.createUid = StringUtils.parseInt(addDisMemberBean.discussion.uid);
            d.id = d.uid + "_" + d.dis_id;
            d.create_time = addDisMemberBean.discussion.create_time;
            d.del = addDisMemberBean.discussion.del;
            d.dis_name = addDisMemberBean.discussion.topic;
            d.is_open = StringUtils.parseInt(addDisMemberBean.discussion.is_open) == 1;
            d.update_time = addDisMemberBean.discussion.update_time;
            d.is_classroom_dis = StringUtils.parseInt(addDisMemberBean.discussion.is_classroom) == 1;
            d.dis_size = StringUtils.parseInt(addDisMemberBean.discussion.size);
            d.classroom_id = addDisMemberBean.discussion.classroom_id;

            // For a classroom group, all of the user's classroom groups (any nonzero classroom_id)
            // are deleted before d is saved, which leaves d as the user's only classroom group.
            if (d.classroom_id > 0) {
                imDB.delete(DiscussionBean.class, WhereBuilder.b("uid", "=", AppContext.getUserId()).and("classroom_id", "<>", 0));
            }
            SimpleData simpleData = new SimpleData(message);

            ArrayList<BaseData> a = new ArrayList<>();
            a.add(simpleData);
            msgData.datas = a;

            String s = MessageUtil.generateMessageContent(msgData);
            ChatBean chatBean = new ChatBean();
            chatBean.type = 0;
            chatBean.isMine = false;
            chatBean.disId = updateMemberDiscussion.disc_id;
            chatBean.content = s;
            chatBean.headerUrl = friend == null ? "" : friend.getUrl();
            // The packet time is in seconds and is scaled to milliseconds.
            chatBean.createTime = updateMemberDiscussion.time * 1000;
            chatBean.friend_name = friend == null ? "" : friend.getFriend_name();
            chatBean.mark_name = friend == null ? "" : friend.getMark_name();
            chatBean.fromId = updateMemberDiscussion.from;
            chatBean.is_dis = true;
            chatBean.message_send_status = 1;
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.sex = friend == null ? "0" : friend.getGender();
            chatBean.uid = AppContext.getUserId();
            // This system line is keyed by sender and timestamp rather than by group, so repeated
            // invitations produce distinct rows.
            chatBean.id = chatBean.uid + "_" + chatBean.fromId + "_" + chatBean.timeLog;
            imDB.saveOrUpdate(d);
            imDB.saveOrUpdate(chatBean);
            // The map stores values as Object, so the member list is cast back to a raw List for
            // the bulk save.
            imDB.saveOrUpdateAll((List) map.get("members"));
            BusProvider.getBusInstance().post(new AddMemberEvent(d));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "name", the comma-joined names of the added users other than the current user, and
     * "members", a member row for every added user. For example, added users A, the current user
     * and C give "A,C" and three member rows.
     */
    private Map<String, Object> generateNames(List<AddDisMemberBean.UserBean> user, int disId) {
        Map<String, Object> map = new HashMap<>();
        List<DiscussionMemberBean> discussionMemberBeanList = new ArrayList<>();
        int uid = AppContext.getUserId();
        StringBuilder s = new StringBuilder();
        for (AddDisMemberBean.UserBean u : user) {
            DiscussionMemberBean d = new DiscussionMemberBean();
            d.uid = StringUtils.parseInt(u.uid);
            d.sex = StringUtils.parseInt(u.sex);
            d.head_img = u.head_img;
            d.name = u.name;
            d.dis_id = disId;
            d.id = d.dis_id + "_" + d.uid;
            discussionMemberBeanList.add(d);
            if (StringUtils.parseInt(u.uid) != uid)
                s.append(u.name).append(",");
        }
        // no other member names when only the current user was added
        if (s.length() > 0) {
            s.deleteCharAt(s.lastIndexOf(","));
        }
        map.put("name", s.toString());
        map.put("members", discussionMemberBeanList);
        return map;
    }

    private void dealRemoveDisMember(Message msg) {
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        ExitMessageContentBean exitMessageContentBean = JsonUtils.deserialize(updateMemberDiscussion.content, ExitMessageContentBean.class);

        try {
            //删除的是自己
            if (exitMessageContentBean.exit.contains(AppContext.getUserId() + "")) {
                MsgData msgData = new MsgData();
                SimpleData simpleData = new SimpleData("你已经被移出了群聊");
                ArrayList<BaseData> a = new ArrayList<>();
                a.add(simpleData);
                msgData.datas = a;
                String s = MessageUtil.generateMessageContent(msgData);
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + updateMemberDiscussion.disc_id);
                // Without a stored group nothing is updated. Otherwise the group is kept but
                // marked del "1", so dealAddDisMember's del = 0 lookup treats it as gone.
                if (discussionBean != null) {
                    discussionBean.dis_size = exitMessageContentBean.discussion.size;
                    discussionBean.del = "1";
                    discussionBean.headerUrl = exitMessageContentBean.discussion.head;
                    ChatBean chatBean = new ChatBean();
                    chatBean.type = 0;
                    chatBean.isMine = false;
                    chatBean.disId = updateMemberDiscussion.disc_id;
                    chatBean.content = s;
                    chatBean.createTime = System.currentTimeMillis();
                    chatBean.is_dis = true;
                    chatBean.message_send_status = 1;
                    chatBean.timeLog = chatBean.createTime;
                    chatBean.uid = AppContext.getUserId();
                    chatBean.id = chatBean.uid + "_" + chatBean.fromId + "_" + chatBean.timeLog;
                    // Deleting the conversation row removes the group from the message list.
                    // RemovedFromDisEvent carries the group row id so open screens can react.
                    imDB.deleteById(MessageListBean.class, chatBean.uid + "_" + chatBean.disId + "_" + 1);
                    imDB.update(discussionBean);
                    //通知移除群
                    BusProvider.getBusInstance().post(new RemovedFromDisEvent(discussionBean.id));
                }

            } else {
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + updateMemberDiscussion.disc_id);
                if (discussionBean != null) {
                    discussionBean.dis_size = exitMessageContentBean.discussion.size;
                    //更新头像
                    discussionBean.headerUrl = exitMessageContentBean.discussion.head;
                    MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUserId() + "_" + updateMemberDiscussion.disc_id + "_" + 1);
                    //更新头像
                    if (messageListBean != null) {
                        messageListBean.imagePath = exitMessageContentBean.discussion.head;
                        imDB.update(messageListBean);
                    }

                    // Selects this group's member rows whose uid appears in the exit list, via an
                    // IN clause built by generateUids.
                    List<DiscussionMemberBean> updateList = imDB.findAll(Selector.from(DiscussionMemberBean.class).where("dis_id", "=", exitMessageContentBean.discussion.id).expr(" and uid in (" + generateUids(exitMessageContentBean.exit) + ")"));
                    for (DiscussionMemberBean dm : updateList) {
                        dm.del = 1;
                    }
                    // Only the del column is written, so the other member fields stay as stored.
                    imDB.updateAll(updateList, "del");
                    imDB.update(discussionBean);
                    //通知群成员已删除
                    BusProvider.getBusInstance().post(new DeleteDisMemberEvent(discussionBean.id));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id is parsed to an int before joining, so only numbers go into the IN clause;
     * ["12","30"] gives "12,30". The list must hold at least one id, because the trailing comma is
     * removed by position.
     */
    private String generateUids(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            stringBuilder.append(StringUtils.parseInt(s)).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        return stringBuilder.toString();
    }

    private void dealUpdateMember(Message msg) {
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        UpdateMessageContentBean updateMessageContentBean = JsonUtils.deserialize(updateMemberDiscussion.content, UpdateMessageContentBean.class);
        // Member rows are keyed groupId_userId. A member not stored locally is ignored.
        String id = updateMessageContentBean.discussion.id + "_" + updateMessageContentBean.user.uid;
        try {
            DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, id);
            if (discussionMemberBean != null) {
                // The new mark name becomes disMakeName, which dealChatMessage checks first when
                // choosing a sender's display name.
                discussionMemberBean.disMakeName = updateMessageContentBean.user.markname;
                imDB.saveOrUpdate(discussionMemberBean);
                sendEvent(new ModifyDisMemberNameEvent(discussionMemberBean));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 处理聊天记录
     *
     * @param udpMessage
     * @param isDisc
     */
    private void dealChatMessage(UDPMessage udpMessage, boolean isDisc) {
        try {
            // Duplicates are detected by msgId across all stored chat rows, so a message already
            // received, for example through the offline batch, is ignored entirely.
            List<ChatBean> oldChatBeanList = imDB.findAll(Selector.from(ChatBean.class)
                    .where("msgId", "=", udpMessage.msgid));
            if (oldChatBeanList.size() <= 0) {
                MsgData msgData = MessageUtil.parseMessage(udpMessage.content);

                ChatBean chatBean = new ChatBean();
                chatBean.content = udpMessage.content;
                chatBean.message_send_status = 1;
                chatBean.msgId = udpMessage.msgid;
                chatBean.fromId = udpMessage.from;
                chatBean.disId = udpMessage.disc_id;
                chatBean.uid = AppContext.getUserId();
                // The seconds timestamp is scaled with a long multiplication to avoid int
                // overflow.
                chatBean.createTime = udpMessage.time * 1000L;
                chatBean.timeLog = System.currentTimeMillis();
                chatBean.isMine = false;
                BaseData b = msgData.datas.get(0);
                if (b.type == 1) {
                    PictureData p = (PictureData) b;
                    chatBean.image_width = p.image_width;
                    chatBean.image_size = p.image_size;
                    chatBean.image_height = p.image_height;
                    chatBean.content_type = 1;
                }
                MessageListBean messageListBean = new MessageListBean();
                // Group conversations use key currentUser_groupId_1. One-to-one conversations use
                // currentUser_sender_ followed by the type value the new row starts with.
                if (isDisc) {
                    messageListBean.type = 1;
                    messageListBean.id = AppContext.getUserId() + "_" + udpMessage.disc_id + "_" + messageListBean.type;
                } else {
                    messageListBean.id = AppContext.getUserId() + "_" + udpMessage.from + "_" + messageListBean.type;
                }
                try {
                    // Each new message raises the unread count by one. For example, an old row at
                    // 4 becomes 5, and a missing row starts at 1. The draft is carried over
                    // because saveOrUpdate replaces the whole row.
                    MessageListBean oldMessage = imDB.findById(MessageListBean.class, messageListBean.id);
                    if (oldMessage == null) {
                        messageListBean.isRed = 1;
                    } else {
                        messageListBean.isRed = oldMessage.isRed + 1;
                        messageListBean.draft = oldMessage.draft;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                messageListBean.content = udpMessage.content.replace("\n", " ").replace("\r", " ");
                messageListBean.uid = AppContext.getUserId();
                messageListBean.fid = udpMessage.from;
                messageListBean.time = chatBean.createTime;
                boolean Is_shield = false;
                String title = "";
                try {
                    if (isDisc) {
                        chatBean.id = AppContext.getUserId() + "_" + udpMessage.disc_id + "_" + chatBean.timeLog;
                        chatBean.is_dis = true;
                        messageListBean.dis_id = udpMessage.disc_id;
                        DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + udpMessage.disc_id);
                        // Group details and the notification need both the stored group and the
                        // sender's member row. Without them the message is still saved, but with
                        // few display fields and no notification.
                        if (discussionBean != null) {
                            title = discussionBean.dis_name;
                            DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, discussionBean.dis_id + "_" + udpMessage.from);
                            if (discussionMemberBean != null) {
                                chatBean.mark_name = discussionBean.dis_name;
                                // Display-name precedence is member mark name, then nickname, then
                                // real name. If all three are empty, disMarkName stays unset.
                                if (!StringUtils.isEmpty(discussionMemberBean.disMakeName)) {
                                    chatBean.disMarkName = discussionMemberBean.disMakeName;
                                } else if (!StringUtils.isEmpty(discussionMemberBean.nickName)) {
                                    chatBean.disMarkName = discussionMemberBean.nickName;
                                } else if (!StringUtils.isEmpty(discussionMemberBean.name)) {
                                    chatBean.disMarkName = discussionMemberBean.name;
                                }
                                chatBean.id = AppContext.getUserId() + "_" + udpMessage.disc_id + "_" + chatBean.timeLog;

                                chatBean.is_dis = true;
                                chatBean.headerUrl = discussionMemberBean.head_img;
                                chatBean.sex = String.valueOf(discussionMemberBean.sex);
                                messageListBean.dis_id = udpMessage.disc_id;
                                messageListBean.name = discussionBean.dis_name;
                                messageListBean.imagePath = discussionBean.headerUrl;
                                messageListBean.mark_name = discussionBean.dis_name;
                                // A group shielded with "1" gets no notification. An unshielded
                                // one notifies only when the app is not in front. The group id
                                // serves as the notification id, so newer messages replace the
                                // group's earlier notification.
                                if ("1".equals(discussionBean.is_shield)) {
                                    Is_shield = true;
                                }
                                if (!Is_shield) {
                                    // 不能在当前聊天页面或当前消息页面，发通知
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatType", 30002);
                                    bundle.putParcelable("disBean", discussionBean);
                                    String content = getContent(msgData);
                                    String cont = StringUtils.getDisMemberName(discussionMemberBean) + ":" + content;
                                    if (!AppManager.isTopActivity()) {
                                        generateFriendMessageNotification(title, cont, R.mipmap.ic_launcher,
                                                ChatDemoActivity.class, udpMessage.disc_id, bundle);
                                    }
                                }

                            }
                        }
                    } else {
                        chatBean.id = AppContext.getUserId() + "_" + udpMessage.from + "_" + chatBean.timeLog;
                        //更新列表内容
                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + udpMessage.from);
                        // The shield flag follows the friend row ("1" shields, "0" does not). The
                        // notification title prefers the mark name over the friend name.
                        if (friendsBean != null) {
                            if ("1".equals(friendsBean.getIs_shield())) {
                                Is_shield = true;
                            } else if ("0".equals(friendsBean.getIs_shield())) {
                                Is_shield = false;
                            }
                            chatBean.mark_name = friendsBean.getMark_name();
                            chatBean.friend_name = friendsBean.getFriend_name();
                            chatBean.sex = friendsBean.getGender();
                            chatBean.headerUrl = friendsBean.getUrl();
                            messageListBean.name = friendsBean.getFriend_name();
                            messageListBean.imagePath = friendsBean.getUrl();
                            messageListBean.mark_name = friendsBean.getMark_name();
                            messageListBean.grade = friendsBean.getGrade();
                            messageListBean.gender = friendsBean.getGender();
                            messageListBean.vip_id = friendsBean.getVip_id();
                            messageListBean.schoolName = friendsBean.getSchool();
                            title = StringUtils.isEmpty(friendsBean.getMark_name()) ? friendsBean.getFriend_name() : friendsBean.getMark_name();

                        } else {
                            // An unknown sender gets a placeholder friend row holding only ids.
                            // Its title stays empty and the notification bundle carries null
                            // names.
                            friendsBean = new FriendsBean();
                            friendsBean.setId(messageListBean.uid + "_" + messageListBean.fid);
                            friendsBean.setUserID(messageListBean.uid + "");
                            friendsBean.setFriend_id(messageListBean.fid + "");
                            imDB.saveOrUpdate(friendsBean);
                        }
                        Bundle bundle = new Bundle();
                        // These values are placed in the intent's "bundle" extra by
                        // generateFriendMessageNotification, for the chat screen opened from the
                        // notification.
                        bundle.putString("mark_name", friendsBean.getMark_name());
                        bundle.putInt("fid", StringUtils.parseInt(friendsBean.getFriend_id()));
                        bundle.putString("fname", friendsBean.getFriend_name());
                        bundle.putString("img_head", friendsBean.getUrl());
                        bundle.putString("f_sex", friendsBean.getGender());
                        String content = getContent(msgData);
                        if (!Is_shield && !AppManager.isTopActivity()) {
                            generateFriendMessageNotification(title, content, R.mipmap.ic_launcher,
                                    ChatDemoActivity.class, udpMessage.from, bundle);
                        }
                    }
                    // save inserts rather than upserts. If it throws, the catch below also skips
                    // the conversation row and ReceiveMessageEvent.
                    imDB.save(chatBean);
                    imDB.saveOrUpdate(messageListBean);
                    BusProvider.getBusInstance().post(new ReceiveMessageEvent(chatBean));
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a one-line preview. Text in the first item wins; if that text is empty, the second
     * item decides: its text, a picture marker, or a face name. A single empty text item gives a
     * generic sentence, and unrecognised types give an empty string.
     */
    private String getContent(MsgData msgData) {
        String content = "";
        BaseData data1 = msgData.datas.get(0);
        if (data1.type == 0) {
            SimpleData simpleData = (SimpleData) data1;
            if (!StringUtils.isEmpty(simpleData.content)) {
                content = simpleData.content;
            } else if (msgData.datas.size() > 1) {
                BaseData baseData2 = msgData.datas.get(1);
                switch (baseData2.type) {
                    case 0:
                        content = ((SimpleData) baseData2).content;
                        break;
                    case 1:
                        content = "[图片]";
                        break;
                    case 2:
                        content = BaseApplication.fileName2ZhMap.get(
                                "[face_" + ((FaceData) baseData2).sysfaceindex + "]");
                        break;
                }
            } else {
                content = "发送了一条消息";
            }
        } else if (data1.type == 1) {
            content = "[图片]";
        } else if (data1.type == 2) {
            content = BaseApplication.fileName2ZhMap.get("[face_" + ((FaceData) data1).sysfaceindex + "]");
        }
        return content;
    }

    /**
     * 邀请加入群组
     *
     * @param udpMessage
     */
    private void dealInvitation(UDPMessage udpMessage) {
        // The group row is built from the creation packet. Its size is the number of users listed,
        // and it is marked not deleted (del "0").
        DiscussionBean discussionBean = new DiscussionBean();
        discussionBean.dis_id = udpMessage.discussion.id;
        discussionBean.create_time = String.valueOf(udpMessage.discussion.create_time);
        discussionBean.dis_name = udpMessage.discussion.topic;
        discussionBean.dis_size = udpMessage.user.size();
        discussionBean.update_time = String.valueOf(udpMessage.discussion.update_time);
        discussionBean.createUid = udpMessage.discussion.uid;
        discussionBean.headerUrl = udpMessage.discussion.head;
        discussionBean.uid = AppContext.getUserId();
        discussionBean.del = "0";
        discussionBean.classroom_id = udpMessage.discussion.classroom_id;
        discussionBean.id = discussionBean.uid + "_" + discussionBean.dis_id;

        try {
            imDB.saveOrUpdate(discussionBean);
            // Members are saved before the system line so that chat screens reacting to
            // CreateDiscussionMessageEvent can already find them.
            imDB.saveOrUpdateAll(generateDiscussionMemberBeanList(udpMessage.user, discussionBean.dis_id));
            generateCreateDiscussionMessage(discussionBean, udpMessage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private GetFriendListPresenter getFriendListPresenter;

    private void generateCreateDiscussionMessage(DiscussionBean discussionBean, UDPMessage udpMessage) {
        try {
            int uid = AppContext.getUserId();
            MsgData msgData = new MsgData();
            SimpleData simpleDatadata = new SimpleData(generateMessage(udpMessage));
            ArrayList<BaseData> a = new ArrayList<>();
            a.add(simpleDatadata);
            msgData.datas = a;
            String s = MessageUtil.generateMessageContent(msgData);
            ChatBean chatBean = new ChatBean();
            chatBean.content = s;
            chatBean.type = 0;
            chatBean.isMine = false;

            chatBean.is_dis = true;
            chatBean.uid = uid;
            chatBean.fromId = udpMessage.from;
            chatBean.disId = discussionBean.dis_id;
            // In xUtils, orderBy(column, true) sorts descending, so this finds the group's newest
            // stored message.
            Selector selector = Selector.from(ChatBean.class).where("uid", "=", uid)
                    .and("disId", "=", discussionBean.dis_id)
                    .orderBy("createTime", true);
            ChatBean chatBean1 = imDB.findFirst(selector);

            // With no earlier message, the line is dated 86,400 ms before now. Otherwise it is
            // dated 1 ms after the newest message, so it sorts directly after it.
            if (chatBean1 == null) {
                chatBean.createTime = System.currentTimeMillis() - 60 * 60 * 24;
                chatBean.timeLog = System.currentTimeMillis();
                chatBean.id = uid + "_" + discussionBean.dis_id + "_" + chatBean.timeLog;
            } else {
                chatBean.createTime = chatBean1.createTime + 1;
                chatBean.timeLog = System.currentTimeMillis();
                chatBean.id = uid + "_" + discussionBean.dis_id + "_" + chatBean.timeLog;
            }

            imDB.saveOrUpdate(chatBean);
            BusProvider.getBusInstance().post(new CreateDiscussionMessageEvent(discussionBean));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private String generateMessage(UDPMessage udpMessage) {
        StringBuilder result = new StringBuilder();
        List<DiscussionMemberVo> disList = udpMessage.user;
        String createUserName = "";
        // The creator's name is captured separately. Every other member except the current user is
        // added to the list, separated by "、".
        for (DiscussionMemberVo di : disList) {
            if (udpMessage.discussion.uid == di.uid) {
                createUserName = di.name;
                continue;
            }
            if (di.uid != AppContext.getUserId()) {
                result.append(di.name).append("、");
            }
        }
        // With other members B and C besides the creator and the current user, the trailing "、" is
        // removed and the result reads creator, invited-you-and, "B、C", joined. With no other
        // members, the shorter form naming only the creator is used.
        return result.length() > 0 ? result.deleteCharAt(result.lastIndexOf("、")).append("加入群聊").insert(0, createUserName + "邀请了你和").toString() : createUserName + "邀请了你加入群聊";

    }

    private List<DiscussionMemberBean> generateDiscussionMemberBeanList(List<DiscussionMemberVo> discussionMemberVoList, int dis_id) {
        List<DiscussionMemberBean> discussionMemberBeenList = new ArrayList<>();
        for (DiscussionMemberVo f : discussionMemberVoList) {
            DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();

            discussionMemberBean.id = dis_id + "_" + f.uid;
            discussionMemberBean.dis_id = dis_id;
            // disMakeName starts as the plain name, so the first check in dealChatMessage's
            // display-name precedence finds it.
            discussionMemberBean.disMakeName = f.name;
            discussionMemberBean.head_img = f.head_img;
            discussionMemberBean.uid = f.uid;
            discussionMemberBean.name = f.name;
            discussionMemberBean.sex = f.sex;
            discussionMemberBeenList.add(discussionMemberBean);
        }
        return discussionMemberBeenList;
    }

    /**
     * 设置桌面应用红点
     *
     * @param udpMessage
     */
    private void setLunchRed(UDPMessage udpMessage) {
        if (desktop_red_DB == null) {
            desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        }
        try {
            // Badge counters are stored per udpMessage.uid and created at zero on first use.
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, udpMessage.uid + "");
            if (desktopRedBean == null) {
                desktopRedBean = new DesktopRedBean();
                desktopRedBean.id = udpMessage.uid + "";
            }

            // Friend application, acceptance and refusal each add one to friendRed, and a
            // one-to-one message adds one to messageRed. Group codes change no counter but still
            // recompute and save.
            if (udpMessage.code == UDPMessage.CODE_FRIEND_APPLY) {
                desktopRedBean.friendRed++;
            } else if (udpMessage.code == UDPMessage.CODE_ADD_FRIEND_AGREE) {
                desktopRedBean.friendRed++;
            } else if (udpMessage.code == UDPMessage.CODE_REFUSE_FRIEND) {
                desktopRedBean.friendRed++;

            } else if (udpMessage.code == UDPMessage.CODE_RECEIVE_MESSAGE) {//单聊
                desktopRedBean.messageRed++;
            } else if (udpMessage.code < 500) {

                UDPMessage.putUdpMessage(udpMessage);
                analysisUdpMessage(desktopRedBean);
            }
            // The launcher badge is the sum of five counters; for example, friendRed 2, messageRed
            // 3 and homeworkRed 1 give 6.
            int badgeCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
            CommonUtils.setLunchRed(badgeCount, this);
            desktop_red_DB.saveOrUpdate(desktopRedBean);

            // These four codes are also re-posted as UDPEvent so open screens can refresh.
            if (udpMessage.code == UDPMessage.CODE_PRACTICE ||
                    udpMessage.code == UDPMessage.CODE_HOMEWORK_RECORD ||
                    udpMessage.code == UDPMessage.CODE_PUBLISH_HOMEWORK ||
                    udpMessage.code == UDPMessage.CODE_SIMULATION) {
                BusProvider.getBusInstance().post(new UDPEvent(udpMessage));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each queued code's count is added to its counters, and the code is then cleared with
     * removeMessages so it is not counted twice. A homework record moves its count from
     * homeworkRed to the record counters.
     */
    private void analysisUdpMessage(DesktopRedBean desktopRedBean) {
        for (Integer code : UDPMessage.getMessageMap().keySet()) {
            switch (code) {
                case UDPMessage.CODE_PRACTICE:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.practiceRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.practiceNum += UDPMessage.getMessageMap().get(code).size();
                    }
                    break;
                case UDPMessage.CODE_SIMULATION:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.examRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.examNum += UDPMessage.getMessageMap().get(code).size();

                    }
                    break;
                case UDPMessage.CODE_PUBLISH_HOMEWORK:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.homeworkRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.homeworkNum += UDPMessage.getMessageMap().get(code).size();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        // One homework notification is raised per batch, whatever the count. Its
                        // fixed id 1 replaces any earlier one.
                        generateNotification("行知消息", "老师布置作业啦", R.mipmap.ic_launcher, MainActivity.class, 1, bundle);
                    }
                    break;
                case UDPMessage.CODE_HOMEWORK_RECORD:

                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.homeworkRed -= UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.homeworkRecordRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.homeworkRecordNum += UDPMessage.getMessageMap().get(code).size();
                    }
                    break;
            }
            UDPMessage.removeMessages(code);
        }
    }

    private void setHaveFriendData(UDPMessage udpMessage, int newFriendCount) {
        // The counter is keyed by the logged-in user's uid from the stored login info.
        // newFriendCount is added to an existing row, so 2 plus 1 gives 3, or it starts a new row
        // at that value.
        String uid = AppContext.getInstance().getLoginInfoFromDb().uid;
        try {
            HaveNewFriend haveNewFriend = have_new_friend_DB.findById(HaveNewFriend.class, uid);
            if (haveNewFriend != null) {
                haveNewFriend.id = uid;
                haveNewFriend.hasNewFriend += newFriendCount;

            } else {
                haveNewFriend = new HaveNewFriend();
                haveNewFriend.id = uid;
                haveNewFriend.hasNewFriend = newFriendCount;
            }
            if (have_new_friend_DB == null) {
                have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
            }

            have_new_friend_DB.saveOrUpdate(haveNewFriend);
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**
     * Holds the most recent wake lock. Each acquireWakeLock call replaces the reference.
     */
    private PowerManager.WakeLock m_wakeLockObj = null;

    /**
     * 用于唤醒设备，点亮屏幕
     *
     * @param milltime
     */
    public void acquireWakeLock(long milltime) {
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. The timed acquire
        // releases itself after milltime ms; the notification builders pass 2000.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        m_wakeLockObj = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, this.TAG);
        m_wakeLockObj.acquire(milltime);
    }

    public void ReleaseWakeLock() {
        // Releases only a lock still held and then drops the reference. A lock whose timeout has
        // already passed is just left alone.
        if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }
    }


    /**
     * 产生系统消息通知
     *
     * @param cls
     */
    private void generateSystemNotification(Class<? extends BaseActivity> cls) {
        // The notification is skipped while MainActivity is in front and uses the fixed id 1.
        if (!(AppManager.getAppManager().currentActivity() instanceof MainActivity)) {
            generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, cls, 1, null);
        }
    }

    private void loadDiscussionListFromRemote() {
        int uid = AppContext.getUserId();
        // Requests only changes since the time saved by getDiscusstionListCallback. With no saved
        // time it sends 0, which asks for the whole list.
        int time = 0;
        try {
            DiscussionLastUpdateBean discussionLastUpdateBean = imDB.findById(DiscussionLastUpdateBean.class, uid);
            if (discussionLastUpdateBean != null) {
                time = StringUtils.parseInt(discussionLastUpdateBean.lastUpdateTime);
            }
            iDiscussionPresenter.getDiscusstionList(new GetDiscusstionListRequest(uid, time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void getFriendDataFromServer() {
        GetFriendRequest getFriendRequest = new GetFriendRequest();
        // The uid is stored as text and must parse as an integer. Timestamp 0 requests the full
        // friend list on every login.
        getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
        getFriendRequest.timestamp = 0;
        getFriendListPresenter.getFriendList(getFriendRequest);
    }


    /**
     * Reused buffer for the converted friend list, cleared before every fill.
     */
    private List<FriendsBean> SourceDateList = new ArrayList<>();

    @Override
    public void getFriendListCallBack(final GetFriendResponse response) {
        MyLogUtil.e(TAG, "getFriendListCallBack: \nudp中获取好友列表回调");
        // The database work runs on a worker thread, and the bus post is handed back through
        // mHandler so subscribers run on the main thread. isFriOk is set even when data is null,
        // so an empty answer does not block the offline request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (response.data != null) {//服务器下发好友信息
                    FriendsFromServerBean fromServerBean = response.data;
                    List<FriendsFromServerBean.ListBean> listBeen = fromServerBean.getList();
                    SourceDateList.clear();
                    FriendServerToLocal friendServerToLocal = new FriendServerToLocal(getApplicationContext());
                    friendServerToLocal.moreTomore(listBeen, SourceDateList);
                    try {
                        imDB.saveOrUpdateAll(SourceDateList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getBusInstance().post(new FriendRefreshEvent());
                        }
                    });
                }
                isFriOk = true;
                getOfflineMessage();
            }
        }).start();
    }

    @Override
    public void getFriendListError() {
    }

    /**
     * volatile because both flags are written on worker threads and read in getOfflineMessage on
     * whichever thread finishes last. A successful login resets both to false.
     */
    private volatile boolean isDisOk, isFriOk;

    @Override
    public void getDiscusstionListCallback(final GetDiscusstionListResponse getDiscusstionListResponse) {
        // While logged out, the response is ignored and isDisOk is left unset. A null or empty
        // list counts as done at once.
        if (!BaseApplication.isLogOut) {
            MyLogUtil.d(TAG, "getDiscusstionListCallback: \nudp中获取群组列表回调");
            if (getDiscusstionListResponse != null && getDiscusstionListResponse.data != null
                    && getDiscusstionListResponse.data.list != null && getDiscusstionListResponse.data.list.size() > 0) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                            discussionLastUpdateBean.id = AppContext.getUserId();
                            discussionLastUpdateBean.lastUpdateTime = String.valueOf(getDiscusstionListResponse.data.time);
                            imDB.saveOrUpdate(discussionLastUpdateBean);
                            final List<String> ds = new ArrayList<>();
                            List<GetDiscusstionListResponse.DataBean.ListBean> lls = getDiscusstionListResponse.data.list;
                            for (GetDiscusstionListResponse.DataBean.ListBean l : lls) {
                                for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : l.user) {
                                    // A group whose user list marks the current user as deleted is
                                    // stored with del "1" and reported. For example, group 42 for
                                    // user 7 adds "7_42" to the list sent in
                                    // RemovedFromOfflineEvent.
                                    if ("1".equals(u.del) && AppContext.getUserId() == u.uid) {
                                        l.del = "1";
                                        ds.add(AppContext.getUserId() + "_" + l.id);
                                    }
                                }
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendEvent(new RemovedFromOfflineEvent(ds));
                                }
                            });
                            // Members are saved before groups, and only then is isDisOk set, so
                            // the offline request runs against the updated tables.
                            imDB.saveOrUpdateAll(mapper2Member(getDiscusstionListResponse.data));
                            imDB.saveOrUpdateAll(mapper(getDiscusstionListResponse.data));
                            isDisOk = true;
                            getOfflineMessage();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                isDisOk = true;
                getOfflineMessage();
            }
        }

    }

    /**
     * Returns true as soon as a member row with the current user's uid is found, and false for an
     * empty list.
     */
    private boolean containsMyself(List<DiscussionMemberBean> dms) {
        boolean found = false;
        for (DiscussionMemberBean d : dms) {
            if (d.uid == AppContext.getUserId()) {
                found = true;
                break;
            }
        }
        return found;
    }


    /**
     * Creates one member row per group-and-user pair, keyed groupId_userId, with del parsed from
     * the server value.
     */
    private List<DiscussionMemberBean> mapper2Member(GetDiscusstionListResponse.DataBean data) {
        List<DiscussionMemberBean> discussionMemberBeanList = new ArrayList<>();
        List<GetDiscusstionListResponse.DataBean.ListBean> list = data.list;
        int n = list.size();
        for (int i = 0; i < n; i++) {
            GetDiscusstionListResponse.DataBean.ListBean listBean = data.list.get(i);
            for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : listBean.user) {
                DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();
                discussionMemberBean.id = listBean.id + "_" + u.uid;
                discussionMemberBean.disMakeName = u.markname;
                discussionMemberBean.dis_id = StringUtils.parseInt(listBean.id);
                discussionMemberBean.head_img = u.head_img;
                discussionMemberBean.name = u.name;
                discussionMemberBean.sex = u.sex;
                discussionMemberBean.uid = u.uid;
                discussionMemberBean.del = StringUtils.parseInt(u.del);
                discussionMemberBeanList.add(discussionMemberBean);
            }
        }
        return discussionMemberBeanList;
    }

    /**
     * Group rows are keyed currentUser_groupId. del is copied from listBean, including the "1" set
     * earlier for groups the user has left.
     */
    private List<DiscussionBean> mapper(GetDiscusstionListResponse.DataBean dataBean) {
        List<DiscussionBean> list = new ArrayList<>();
        for (GetDiscusstionListResponse.DataBean.ListBean listBean : dataBean.list) {
            DiscussionBean discussionBean = new DiscussionBean();
            discussionBean.create_time = listBean.create_time;
            discussionBean.createUid = StringUtils.parseInt(listBean.uid);
            discussionBean.del = listBean.del;
            discussionBean.dis_name = listBean.topic;
            discussionBean.dis_size = StringUtils.parseInt(listBean.size);
            discussionBean.headerUrl = listBean.head;
            discussionBean.dis_id = StringUtils.parseInt(listBean.id);
            discussionBean.is_shield = listBean.is_shield;
            discussionBean.update_time = listBean.update_time;
            discussionBean.uid = AppContext.getUserId();
            discussionBean.id = discussionBean.uid + "_" + discussionBean.dis_id;
            discussionBean.classroom_id = listBean.classroom_id;
            list.add(discussionBean);
        }
        return list;
    }

    private void getOfflineMessage() {
        // Both sync callbacks call this method, and it does nothing until both flags are true. The
        // callback that finishes second sends the request, starting after the stored msgid, or
        // from 0 when nothing is stored.
        if (isFriOk && isDisOk) {
            BaseApplication.isDisAndFriOk = true;
            MyLogUtil.d(TAG, "getOfflineMessage: \n获取离线消息");
            try {
                OffLineBean offLineBean = imDB.findById(OffLineBean.class, AppContext.getUserId());
                if (offLineBean != null) {
                    UDPProxy.getOfflineMsg(offLineBean.messageid);
                } else {
                    UDPProxy.getOfflineMsg(0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shape of a server reply carrying a single msgid.
     */
    public class MessageId {

        public int code;

        public Data data;

        public class Data {

            public int msgid;
        }

    }

    private void generateFriendMessageNotification(String title, String content, int resId, Class<? extends BaseActivity> cls, int id, Bundle bundle) {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // id serves as both the PendingIntent request code and the notification id. With
        // FLAG_UPDATE_CURRENT, a later notification with the same id swaps in its new bundle.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext()).setContentIntent(pendingIntent)
                .setAutoCancel(true).setContentTitle(title).setContentText(content)
                .setSmallIcon(resId);
        // Ring and vibration both default to on when the preference was never set.
        boolean isRing = BaseApplication.getPreferences().getBoolean("ring", true);
        if (isRing) {
            setNotificationSound();
        }
        boolean isVibration = BaseApplication.getPreferences().getBoolean("vibration", true);
        if (isVibration) {
            // Android reads the pattern as off and on lengths: wait 2000 ms, vibrate 1000 ms, then
            // pause 2000 ms.
            builder.setVibrate(new long[]{2000, 1000, 2000});
        }
        notification = builder.build();
        notificationManagerCompat.notify(id, notification);
        acquireWakeLock(2000);
    }

    /**
     * Builds and shows a notification in the same way as generateFriendMessageNotification.
     */
    private void generateNotification(String title, String content, int resId, Class<? extends BaseActivity> cls, int id, Bundle bundle) {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext()).setContentIntent(pendingIntent)
                .setAutoCancel(true).setContentTitle(title).setContentText(content)
                .setSmallIcon(resId);
        boolean isRing = BaseApplication.getPreferences().getBoolean("ring", true);
        if (isRing) {
            setNotificationSound();
        }
        boolean isVibration = BaseApplication.getPreferences().getBoolean("vibration", true);
        if (isVibration) {
            builder.setVibrate(new long[]{2000, 1000, 2000});
        }
        notification = builder.build();
        notificationManagerCompat.notify(id, notification);
        acquireWakeLock(2000);
    }

    //消息提示音
    private void setNotificationSound() {
        // Plays the default notification sound at most once per second. Later calls within 1000 ms
        // stay silent until the posted runnable clears isPlay. A null ringtone gives no sound but
        // still starts the quiet window.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
        if (!isPlay) {
            if (r != null) {
                r.play();
            }
            isPlay = true;
            mHandler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Shared between setNotificationSound and the delayed runnable, both of which run on the main
     * thread through mHandler.
     */
    boolean isPlay = false;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            isPlay = false;
        }
    };


    @Subscribe
    public void subscribeNetWorkStateEvent(NetWorkStateEvent event) {
        // Only a transition to connected triggers a reconnect.
        if (event.isOk) {
            loginTimes = 0;
            reLogin();
        }
    }

    private void reLogin() {
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        // Nothing happens without stored login info or after an explicit logout. UDP is
        // reinitialised with the same handler before logging in. This login stores no ackId, so
        // its result reaches case 1 with loginMap unchanged.
        synchronized (BaseApplication.isLogOut) {
            if (loginInfo != null) {
                if (!BaseApplication.isLogOut) {
                    MyLogUtil.e(TAG, "reLogin: \n重新登录");
                    UDPProxy.initUDP(mHandler);
                    String mobile = loginInfo.mobile;
                    String password = loginInfo.password;
                    if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(password)) {
                        UDPProxy.login(mobile, password, BaseApplication.regId);
                    }
                } else {
                    MyLogUtil.e(TAG, "reLogin: \n已经退出");
                }
            }
        }
    }

    @Subscribe
    public void subscribeHideNotificaationEvent(HideNotificaationEvent event) {
        // Every branch cancels the notification whose id equals event.type, and nothing happens
        // before the first notification has been built.
        if (notificationManagerCompat != null) {
            if (event.type == 1) {
                notificationManagerCompat.cancel(1);
            } else if (event.type == 2) {
                notificationManagerCompat.cancel(2);
            } else {
                notificationManagerCompat.cancel(event.type);
            }
        }

    }

    private class ClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
			/*
			 * 通知栏点击打开联系人聊天详情，当处于聊天详情页面时，
			 * 直接结束聊天详情页面
			 */
            if (AppManager.getAppManager().currentActivity() instanceof ChatDemoActivity)
                AppManager.getAppManager().currentActivity().finish();
            // realIntent must be an Intent extra. Starting an activity from a receiver's Context
            // requires FLAG_ACTIVITY_NEW_TASK on it.
            Intent realIntent = intent.getParcelableExtra("realIntent");
            context.startActivity(realIntent);
        }

    }


    @Subscribe
    public void subscribeSexChangeEvent(SexChangeEvent sexChangeEvent) {
        // Updates the current user's own sent chat rows, stored as text, and the user's member
        // rows in every group, stored as a number, so avatars and labels show the new sex value.
        try {
            String chatSql = "update " + TableUtils.getTableName(ChatBean.class) + " set sex = '"
                    + sexChangeEvent.index + "' where fromId = " + AppContext.getUserId() + " and uid = " + AppContext.getUserId();
            imDB.execNonQuery(chatSql);
            String memSql = "update " + TableUtils.getTableName(DiscussionMemberBean.class) + " set sex = " + sexChangeEvent.index +
                    " where uid = " + AppContext.getUserId();
            imDB.execNonQuery(memSql);
            imDB.execNonQuery(chatSql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeDownGifZip(DownGifZipEvent event) {
        final String gifStartName = event.gifStartName;
        String url = event.url;
        final String gifType = event.gifType;
        final PackageBean currentPackageBean = event.mPackageBean;
        // downType tracks progress: 1 while downloading, 2 once downloaded, 3 on failure. It is
        // written to the database at each step so other screens can read the state.
        currentPackageBean.setDownType(1);
        try {
            imDB.saveOrUpdate(currentPackageBean);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        File file = new File(G.APP_Gif + gifStartName + ".zip");
        // An old archive is deleted before the download starts.
        if (file.exists()) {
            file.delete();
        }
        httpUtils.download(url, G.APP_Gif + gifStartName
                + ".zip", true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.d("Downing", "onSuccess");
                currentPackageBean.setDownType(2);
                try {
                    imDB.saveOrUpdate(currentPackageBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Unzipping runs in an AsyncTask, so it happens off the main thread. The success
                // event is sent only after extraction finishes.
                new ZipAsy(gifStartName, gifType, currentPackageBean).execute();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.d("Downing", msg);
                // The partial archive is removed, so the next attempt starts clean, and the
                // failure is reported with the gif type.
                File file = new File(G.APP_Gif + gifStartName + ".zip");
                if (file.exists()) {
                    file.delete();
                }
                currentPackageBean.setDownType(3);
                try {
                    imDB.saveOrUpdate(currentPackageBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                sendEvent(new DownGifZipFailEvent(gifType));
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                super.onLoading(total, current, isUploading);
                Log.d("Downing", "总量：" + total + " 现行：" + current);
            }

        });
    }


    /**
     * Extracts the downloaded archive into G.APP_Gif off the main thread, then posts
     * DownGifZipSuccessEvent with the gif type, or DownGifZipFailEvent when extraction fails.
     */
    class ZipAsy extends AsyncTask<String, String, String> {
        String gifStartName;
        public String gifType;
        PackageBean packageBean;

        public ZipAsy(String gifStartName, String gifType, PackageBean packageBean) {
            this.gifStartName = gifStartName;
            this.gifType = gifType;
            this.packageBean = packageBean;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ZipUtil.UnZipFolder(G.APP_Gif + gifStartName + ".zip", G.APP_Gif);
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A non-null result marks the package as failed (3). On success, downType stays at 2
            // from the download step.
            if (s != null) {
                packageBean.setDownType(3);
                try {
                    imDB.saveOrUpdate(packageBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                sendEvent(new DownGifZipFailEvent(gifType));
                return;
            }
            sendEvent(new DownGifZipSuccessEvent(gifType));
        }
    }

}
