/*
 * Builds one list from the local IM database, friends first and discussions after, so a position
 * below the friend count means a friend and any other position indexes the discussions. A tap
 * remembers the position and shows the pop window. Its ForwardEvent then makes a fresh ChatBean
 * for that target and sends it through the send-message presenter. On a zero code, the callback
 * stores the message and its conversation row, posts MessageForwardCallbackEvent and closes the
 * screen.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.ForwordPopWindow;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Forward target picker for shared content (knowledge base, games): the user's friends, then
 * discussions, from the local IM database. Callers pass "bundle" {chatBean, fromType}. After the
 * pop window is confirmed the message is sent as ForwardToDiscussionActivity sends it, and stored
 * in the chosen conversation as sent.
 */
public class ForwardToAllActivity extends StudentBaseActivity implements ISendMessageView {

    /** ForwardEvent type of this screen's pop window. */
    private static final int FORWARD_TYPE = 4;

    private ListView lv_forward_all;
    private ForwordPopWindow mForwordPopWindow;
    /**
     * The shared content as passed in; copyFor copies from it for each send instead of changing
     * it.
     */
    private ChatBean chatBean;
    private DbUtils imDB;
    /**
     * Both lists start empty, so the list view and the position arithmetic still work when a query
     * finds nothing or fails.
     */
    private List<FriendsBean> friends = new ArrayList<>();
    private List<DiscussionBean> discussions = new ArrayList<>();
    /**
     * Position of the tapped row, -1 until a row is tapped; ForwardEvents that come earlier are
     * ignored.
     */
    private int chosen = -1;
    private ISendMessagePresenter iSendMessagePresenter;
    /**
     * The copy being sent; the send callback completes and stores it.
     */
    private ChatBean message;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forward_to_all);
    }

    @Override
    public void initPresenter() {
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must put a bundle named "bundle" holding a parcelable "chatBean"; without it,
        // reading the bundle fails here.
        chatBean = getIntent().getBundleExtra("bundle").getParcelable("chatBean");
        mForwordPopWindow = new ForwordPopWindow(this, FORWARD_TYPE, chatBean);
        mForwordPopWindow.initPopWindow();
        imDB = DBUtil.initIM_DB(this);
        try {
            // Only friends of the current user whose state is "0" are offered; UserID is compared
            // as text.
            List<FriendsBean> f = imDB.findAll(Selector.from(FriendsBean.class)
                    .where("UserID", "=", AppContext.getUserId() + "").and("state", "=", "0"));
            // A null result keeps the empty list.
            if (f != null) {
                friends = f;
            }
            List<DiscussionBean> d = imDB.findAll(Selector.from(DiscussionBean.class)
                    .where("uid", "=", AppContext.getUserId()));
            if (d != null) {
                discussions = d;
            }
        } catch (DbException e) {
            // If a query throws, the lists keep what was read so far and the screen still opens.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        lv_forward_all = (ListView) findViewById(R.id.lv_forward_all);
        // Friends' names go in before discussions' names; onItemClick and copyFor rely on this
        // order when they compare a position with friends.size().
        List<String> names = new ArrayList<>();
        for (FriendsBean friend : friends) {
            // A friend shows by remark name, or by friend name when no remark is set.
            names.add(StringUtils.isEmpty(friend.getMark_name()) ? friend.getFriend_name() : friend.getMark_name());
        }
        for (DiscussionBean discussion : discussions) {
            names.add(discussion.dis_name);
        }
        lv_forward_all.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // With no friends and no discussions, the empty view shows instead.
        lv_forward_all.setEmptyView(findViewById(R.id.tv_forward_empty));
    }

    @Override
    protected void initEvent() {
        lv_forward_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen = position;
                ForwardBean bean = new ForwardBean();
                bean.setName((String) parent.getItemAtPosition(position));
                // Example: with 3 friends, position 2 is a friend (type 0) and position 4 is the
                // second discussion (type 1).
                bean.setType(position < friends.size() ? 0 : 1);
                List<ForwardBean> list = new ArrayList<>();
                list.add(bean);
                // The pop window lists just the one chosen target.
                mForwordPopWindow.updateForwardList(list);
                mForwordPopWindow.show(lv_forward_all);
            }
        });
    }

    @Subscribe
    public void subscribeForwardMessage(ForwardEvent event) {
        // An event with another fromType, or one that arrives before any tap, does nothing.
        if (event.fromType != FORWARD_TYPE || chosen < 0) {
            return;
        }
        // A new copy is made per send, so a second send does not reuse an earlier message's id or
        // time.
        message = copyFor(chosen);
        showProgress("正在转发");
        if (message.is_dis) {
            // A discussion send needs a guid. It mixes the uid, content type, content and
            // nanosecond time, so two sends of the same text get different guids.
            String guid = SendGMessageRequest.generateUniquMessageTag(message.uid, message.content_type, message.content);
            // The message id goes with the request as its tag.
            iSendMessagePresenter.sendGMessage(new SendGMessageRequest(message.disId, guid, message.content, message.id));
        } else {
            // For a friend, fromId holds the friend's id, so it becomes the request's fid.
            iSendMessagePresenter.sendMessage(new SendMessageRequest(message.uid, message.fromId, message.content, message.id));
        }
    }

    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        hideProgress();
        // A non-zero code shows the server's message and stores nothing; the screen stays open.
        if (sendMessageResponse.code != 0) {
            showToast(sendMessageResponse.msg);
            return;
        }
        message.msgId = sendMessageResponse.data.msgid;
        // The server answers in seconds and createTime holds milliseconds: 1500 becomes 1500000.
        message.createTime = sendMessageResponse.data.time * 1000L;
        message.message_send_status = 1;
        try {
            // The message row is saved before the conversation row. If either save throws, the
            // toast reports failure and the screen stays open, though the message row may already
            // be saved.
            imDB.save(message);
            imDB.saveOrUpdate(toConversation(message));
            BusProvider.getBusInstance().post(new MessageForwardCallbackEvent(message));
            showToast("转发成功");
            finish();
        } catch (DbException e) {
            showToast("转发失败");
        }
    }

    @Override
    public void sendMessageErrorCallback(Object tag) {
        // A send error only clears the progress and reports failure; nothing is stored.
        hideProgress();
        showToast("转发失败");
    }

    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {
    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {
    }

    /** The shared message addressed to the chosen friend or discussion. */
    private ChatBean copyFor(int position) {
        ChatBean c = new ChatBean();
        // Only the content and content type come from the shared bean; the sender is the current
        // user.
        c.content = chatBean.content;
        c.content_type = chatBean.content_type;
        c.uid = AppContext.getUserId();
        // timeLog stands in as createTime until the server time replaces it, and it also makes the
        // id unique per moment.
        c.timeLog = System.currentTimeMillis();
        c.createTime = c.timeLog;
        if (position < friends.size()) {
            FriendsBean friend = friends.get(position);
            // fromId is the friend's id, parsed from text.
            c.fromId = StringUtils.parseInt(friend.getFriend_id());
            c.friend_name = friend.getFriend_name();
            c.mark_name = friend.getMark_name();
            c.headerUrl = friend.getUrl();
            // Example: user 12 forwarding to friend 34 at timeLog 1000 gives "12_34_1000".
            c.id = c.uid + "_" + c.fromId + "_" + c.timeLog;
        } else {
            // Discussion rows start after the friends, so subtracting the friend count gives the
            // discussion index: 3 friends and position 4 give discussion 1.
            DiscussionBean discussion = discussions.get(position - friends.size());
            c.is_dis = true;
            c.disId = discussion.dis_id;
            // In a discussion, the sender's own uid is fromId.
            c.fromId = c.uid;
            c.friend_name = discussion.dis_name;
            c.mark_name = discussion.dis_name;
            c.headerUrl = discussion.headerUrl;
            c.id = c.uid + "_" + c.disId + "_" + c.timeLog;
        }
        return c;
    }

    /** The conversation row, keyed as the message list keys it ("uid_fid_0" / "uid_disId_1"). */
    private MessageListBean toConversation(ChatBean c) {
        MessageListBean m = new MessageListBean();
        // Example: user 12 and discussion 7 give "12_7_1", and user 12 and friend 34 give
        // "12_34_0", so saveOrUpdate keeps one row per conversation.
        m.id = c.uid + "_" + (c.is_dis ? c.disId + "_1" : c.fromId + "_0");
        m.uid = c.uid;
        m.fid = c.fromId;
        m.dis_id = c.disId;
        m.type = c.is_dis ? 1 : 0;
        m.content = c.content;
        // The conversation time is the local send time, not the server time set on the message.
        m.time = c.timeLog;
        m.name = c.friend_name;
        m.mark_name = c.mark_name;
        m.imagePath = c.headerUrl;
        return m;
    }
}
