/*
 * Forwards one chat message to a discussion group. initData reads the message from the intent,
 * loads the signed-in user's discussions from the local IM database and creates the adapter and
 * popup. initView and initEvent use those objects, so initData has to run before them. A tap sets
 * the chosen discussion as the target and opens the confirm popup. A ForwardEvent with fromType 3
 * starts the send. Each send callback finds the pending local copy by its tag, stores it and a
 * conversation-list row, then calls gotoForward, which walks forwardList and ends in success or
 * failure depending on forwarded.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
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
import com.alvolio.music.event.ForwardSuccessEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.modules.im.adapter.ForWardDiscussionAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardToDiscussionActivity extends StudentBaseActivity implements ISendMessageView {

    /**
     * Holds the text of the message being forwarded; forwardToFriend overwrites it on every send.
     */
    private String content;
    private DbUtils imDB;
    /**
     * Pending local copies keyed by the id forwardToFriend builds, which is also the tag looked up
     * in the send callbacks; a server response removes the entry, but the error callback leaves it
     * in place.
     */
    private Map<String, ChatBean> messages;
    private List<DiscussionBean> discussionList = new ArrayList<>();
    private ForWardDiscussionAdapter adapter;
    private ISendMessagePresenter iSendMessagePresenter;
    /**
     * Targets of the current forward; the click handler clears it before adding, so it holds only
     * the last tapped discussion.
     */
    private ArrayList<DiscussionBean> forwardList = new ArrayList<>();
    /**
     * Index in forwardList of the send in flight; gotoForward compares it with the last index and
     * advances it.
     */
    int forwardPositon = 0;
    /** Set once a send is taken by the server; without it the forward ends as failed. */
    private boolean forwarded;
    @Bind(R.id.recyclerView_forward)
    EasyRecyclerView recyclerView_forward;

    @Bind(R.id.parent_view)
    CoordinatorLayout parent_view;

    /**
     * subscribeForwardMessage only acts on ForwardEvents whose fromType is 3, the same value this
     * popup is built with.
     */
    ForwordPopWindow mForwordPopWindow;

    /**
     * The message being forwarded, read from the "chatBean" parcelable inside the "bundle" extra.
     */
    private ChatBean chatBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView_forward.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_forward.setItemAnimator(new DefaultItemAnimator());
        recyclerView_forward.setAdapter(adapter);
        // Fills the adapter from discussionList, so adapter positions match that list's indexes;
        // if the query in initData threw, this is the empty list the field started with.
        adapter.addAll(discussionList);
    }

    /**
     * 获取聊天内容
     */
    private String getContent(MsgData msgData) {
        return MessageUtil.generateMessageContent(msgData);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing first means each tap replaces the target instead of adding another one.
                forwardList.clear();
                ForwardToDiscussionActivity.this.forwardList.add(discussionList.get(position));
                List<ForwardBean> beanList = new ArrayList<ForwardBean>();
                for (DiscussionBean discussionBean : forwardList) {
                    // Each target becomes a ForwardBean for the popup to show, carrying the
                    // discussion's name and header URL, a fixed sex of "1" and type 1.
                    ForwardBean forwardBean = new ForwardBean();
                    forwardBean.setName(discussionBean.dis_name);
                    forwardBean.setHead_url(discussionBean.headerUrl);
                    forwardBean.setSex("1");
                    forwardBean.setType(1);
                    beanList.add(forwardBean);
                }
                mForwordPopWindow.updateForwardList(beanList);
                mForwordPopWindow.show(parent_view);

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // A missing "bundle" extra makes getBundleExtra return null, and this line then throws a
        // NullPointerException.
        chatBean = getIntent().getBundleExtra("bundle").getParcelable("chatBean");
        mForwordPopWindow = new ForwordPopWindow(this, 3, chatBean);
        mForwordPopWindow.initPopWindow();
        imDB = DBUtil.initIM_DB(this);
        //展示列表
        try {
            // Only discussions whose uid column equals the signed-in user are listed; on a
            // DbException the trace is printed and discussionList keeps its earlier value.
            discussionList = imDB.findAll(Selector.from(DiscussionBean.class).where("uid", "=", AppContext.getUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        messages = new HashMap<String, ChatBean>();
        adapter = new ForWardDiscussionAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forward_to_discussion);
    }


    @Override
    public void initPresenter() {
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
    }

    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        // Code 0 means the server accepted the send. The copy gets the server msgid, status 1 and
        // a fresh createTime, is saved as a chat message, and the conversation row is written
        // before the loop moves on.
        if (sendMessageResponse.code == 0) {
            forwarded = true;
            try {
                // The tag is looked up as the id under which forwardToFriend stored this copy.
                ChatBean content = messages.get(String.valueOf(tag));
                content.msgId = sendMessageResponse.data.msgid;
                content.message_send_status = 1;
                content.is_dis = true;
                content.createTime = System.currentTimeMillis();
                imDB.save(content);
                // saveOrUpdate is needed because the row id depends only on user and discussion:
                // user 7 forwarding twice to discussion 42 writes row "7_42_1" both times.
                imDB.saveOrUpdate(mapper2Message(content, forwardList.get(forwardPositon)));
                messages.remove(String.valueOf(tag));
                BusProvider.getBusInstance().post(new MessageForwardCallbackEvent(content));
                gotoForward();
            } catch (DbException e) {
                e.printStackTrace();
                gotoForward();
            }
        } else {
            // A rejected send drops its pending copy, leaves forwarded unchanged and shows the
            // server's message.
            ChatBean chatBean = messages.get(String.valueOf(tag));
            messages.remove(String.valueOf(tag));
            gotoForward();
            showToast(sendMessageResponse.msg);
        }
    }

    @Override
    public void sendMessageErrorCallback(Object tag) {

        // The forward loop continues after a network error, but the pending copy stays in
        // messages.
        gotoForward();
    }

    /**
     * 转发成功
     */
    private void forwardSuccess() {
        hideProgress();
        showToast("转发成功");
        // Other screens listening on the Otto bus learn the forward finished before this screen
        // closes.
        BusProvider.getBusInstance().post(new ForwardSuccessEvent(1));
        finish();
    }

    /**
     * 循环转发
     */
    public void gotoForward() {

        // With one target, position 0 is the last index, so the first callback ends the forward.
        // With three targets, the callbacks for positions 0 and 1 each advance to the next send,
        // and the callback for position 2 finishes.
        if (forwardPositon == forwardList.size() - 1) {
            if (forwarded) {
                forwardSuccess();
            } else {
                hideProgress();
                showToast("转发失败");
            }
        } else {
            forwardPositon++;
            forwardToFriend(forwardList.get(forwardPositon));
        }
    }

    private void forwardToFriend(DiscussionBean fowardFriendBean) {
        int fid = fowardFriendBean.dis_id;
        // The copy takes its content, type, image path and image size from the original message,
        // and its name, header and discussion id from the target.
        content = chatBean.content;
        final ChatBean temp_content = new ChatBean();
        temp_content.content = content;
        temp_content.content_type = chatBean.content_type;
        temp_content.fromId = AppContext.getUserId();
        temp_content.imagePath = chatBean.imagePath;
        temp_content.image_height = chatBean.image_height;
        temp_content.image_width = chatBean.image_width;
        temp_content.image_size = chatBean.image_size;
        temp_content.friend_name = fowardFriendBean.dis_name;
        temp_content.uid = AppContext.getUserId();
        temp_content.timeLog = System.currentTimeMillis();
        temp_content.createTime = System.currentTimeMillis();
        // The id joins user, discussion and send time in milliseconds, for example "7_42_"
        // followed by the millis, so two sends to one discussion only collide within the same
        // millisecond.
        temp_content.id = AppContext.getUserId() + "_" + fid + "_" + temp_content.timeLog;
        temp_content.headerUrl = fowardFriendBean.headerUrl;
        temp_content.is_dis = true;
        temp_content.disId = fowardFriendBean.dis_id;
        temp_content.mark_name = fowardFriendBean.dis_name;

        // The copy is stored before the request goes out, so the response callback can find it by
        // this id.
        messages.put(temp_content.id, temp_content);

        String providerType = SendGMessageRequest.generateUniquMessageTag(AppContext.getUserId(), chatBean.content_type, chatBean.content);
        // The request carries the original message's content and the copy's id, which the callback
        // uses as its key.
        SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(fowardFriendBean.dis_id, providerType, chatBean.content, temp_content.id);
        iSendMessagePresenter.sendGMessage(sendGMessageRequest);
    }

    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {

    }


    /**
     * 会话列表message
     */
    private MessageListBean mapper2Message(ChatBean chatBean, DiscussionBean fowardFriendBean) {

        MessageListBean messageListBean = new MessageListBean();
        // Discussions get "<uid>_<disId>_1" and other chats "<uid>_<fromId>_0"; here is_dis is
        // always true because the success callback sets it.
        messageListBean.id = AppContext.getUserId() + "_" + (chatBean.is_dis ? chatBean.disId + "_" + 1 : chatBean.fromId + "_" + 0);
        messageListBean.content = chatBean.content;
        messageListBean.isRed = 0;
        messageListBean.type = chatBean.is_dis ? 1 : 0;
        messageListBean.uid = AppContext.getUserId();
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = chatBean.friend_name;
        messageListBean.mark_name = chatBean.mark_name;
        // The row's image is the target discussion's header, not the image attached to the
        // message.
        messageListBean.imagePath = fowardFriendBean.headerUrl;
        messageListBean.dis_id = chatBean.disId;
        return messageListBean;
    }

    @Subscribe
    public void subscribeForwardMessage(ForwardEvent forwardEvent) {
        // forwardList.get(0) needs a prior tap, which fills the list before the popup can be
        // shown.
        if (forwardEvent.fromType == 3) {
            showProgress("正在转发");
            forwardToFriend(forwardList.get(0));
        }
    }
}
