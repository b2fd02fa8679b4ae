package com.alvolio.music.modules.im.widget;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.SwipeView;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CreateDiscussionEvent;
import com.alvolio.music.event.DeleteAndExitDisEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.MessageCallbackEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.OnCloseEvent;
import com.alvolio.music.event.OnItemClickEvent;
import com.alvolio.music.event.OnItemDeleteEvent;
import com.alvolio.music.event.OnOpenEvent;
import com.alvolio.music.event.OnSwipingEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.modules.im.adapter.MessageListAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description:消息列表
 */

public class MessageListFragment extends StudentBaseFragment {
    @Bind(R.id.recyclerView_message)
    EasyRecyclerView recyclerView_message;
    private MessageListAdapter adapter;
    private List<MessageListBean> messageListBeenList;
    /**
     * Swipe rows that reported opening and have not yet reported closing. Opening one row closes
     * the others, so normally at most one entry stays open.
     */
    private ArrayList<SwipeView> unClosedSwipeView = new ArrayList<>();
    private DbUtils imDB;
    private DbUtils desktop_red_DB;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initEvent() {
        recyclerView_message.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Closes open rows as soon as a drag starts, so a row never scrolls away while its
                // delete button is still showing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (unClosedSwipeView.size() > 0) {
                        closeAllOpenedSwipeView();//列表滚动时 都关闭掉
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 关闭所有处于开启状态的SwipeView
     */
    private void closeAllOpenedSwipeView() {
        // The list is cleared after the loop whether or not each row was still open. Rows already
        // in the Close state are skipped.
        for (int i = 0; i < unClosedSwipeView.size(); i++) {
            if (unClosedSwipeView.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                unClosedSwipeView.get(i).close();
            }
        }
        unClosedSwipeView.clear();
    }

    @Override
    public void initData() {
        imDB = DBUtil.initIM_DB(mActivity);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(mActivity);
        messageListBeenList = new ArrayList<>();
        adapter = new MessageListAdapter(mActivity);
        // The adapter is created before the task starts, so onPostExecute always has a target to
        // fill.
        new LoadMessageListTask().execute();
    }

    /**
     * 设置消息列表群名称
     */
    private void setMessageMarkName(MessageListBean messageListBean) {
        try {
            // DiscussionBean key is "uid_disId". For example, uid 12 and dis_id 7 give "12_7".
            DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, messageListBean.uid + "_" + messageListBean.dis_id);
            if (discussionBean != null) {
                messageListBean.mark_name = discussionBean.dis_name;
                messageListBean.imagePath = discussionBean.headerUrl;
                // Saves the filled-in name back, so the mark_name check in LoadMessageListTask
                // skips this lookup on later loads.
                imDB.saveOrUpdate(messageListBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        recyclerView_message.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_message.setItemAnimator(new DefaultItemAnimator());
        recyclerView_message.setAdapterWithProgress(adapter);
    }

    //Event Bus--

    @Subscribe
    public void subscribeOnOpenEvent(OnOpenEvent event) {
        //当上一次打开的SwipeView不等于现在打开的SwipeView时 ，关闭上一次打开的ItemLayout
        for (int i = 0; i < unClosedSwipeView.size(); i++) {
            // Compares by reference. Only the row that just opened stays open.
            if (unClosedSwipeView.get(i) != event.swipeView) {
                //如果点开的 是两个已经打开的删除按钮 那么 用已经打开的 数量企鹅断是否大于1来判断出
                unClosedSwipeView.get(i).close();
            }
        }
        // Guards against duplicates when the same row reports opening more than once.
        if (!unClosedSwipeView.contains(event.swipeView)) {
            unClosedSwipeView.add(event.swipeView);
        }
    }

    @Subscribe
    public void subscribeOnCloseEvent(OnCloseEvent event) {
        unClosedSwipeView.remove(event.swipeView);
    }

    @Subscribe
    public void subscribeOnSwipingEvent(OnSwipingEvent event) {
        // Swiping a row that is not tracked as open closes every open row. Swiping an already open
        // row leaves the list alone.
        if (!unClosedSwipeView.contains(event.swipeView)) {//在滑动时关闭不是自己的SwipeView
            closeAllOpenedSwipeView();
        }
    }

    /**
     * 列表item点击事件
     *
     * @param event
     */
    @Subscribe
    public void subscribeOnSwipingEvent(OnItemClickEvent event) {
        // While any row is open, a tap only closes rows and does not open the chat.
        if (unClosedSwipeView.size() > 0) {
            closeAllOpenedSwipeView();
        } else {
            adapter.notifyItemChanged(event.position);
            final MessageListBean messageListBean = adapter.getItem(event.position);
            //隐藏通知栏的未读消息
            sendEvent(new HideNotificaationEvent(messageListBean.fid));
            //存数据库desktopred桌面 从而实现提示桌面减红功能
            try {
                DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class,"" + messageListBean.uid);
                if(desktopRedBean != null ){
                    // Subtracts this conversation's unread count from the stored message counter.
                    // The launcher badge is the sum of all five counters. For example, friendRed
                    // 1, messageRed 5, isRed 3 and the rest 0 leave messageRed 2 and a badge of 3.
                    desktopRedBean.messageRed -=  messageListBean.isRed;
                    int badgeNum = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
                    CommonUtils.setLunchRed(badgeNum,mActivity);
                    desktop_red_DB.saveOrUpdate(desktopRedBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The unread count is reset in memory only. It is not written back to imDB here.
            adapter.getItem(event.position).isRed = 0;
            messageListBean.isRed = 0;
            String name = messageListBean.name;//对方名称
            Bundle bundle = new Bundle();
            // type 0 is a single chat and type 1 is a group chat. Any other type opens the chat
            // with an empty bundle.
            if (messageListBean.type == 0) {//单聊
                bundle.putString("mark_name", messageListBean.mark_name);
                bundle.putInt("fid", messageListBean.fid);
                bundle.putString("fname", name);
                bundle.putString("img_head", messageListBean.imagePath);
                bundle.putString("f_sex", messageListBean.getGender());
                bundle.putInt("chatType", 30001);
            } else if (messageListBean.type == 1) {
                try {
                    // If no discussion is stored, nothing opens, but the unread count has already
                    // been cleared above. If the lookup throws, the chat still opens, without
                    // chatType or disBean.
                    DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + messageListBean.dis_id);
                    if (discussionBean == null)
                        return;
                    bundle.putInt("chatType", 30002);
                    bundle.putParcelable("disBean", discussionBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            toActivity(ChatDemoActivity.class, bundle);
        }
    }

    @Subscribe
    public void subscribeOnItemDeleteEvent(OnItemDeleteEvent event) {
        try {
            MessageListBean messageListBean = adapter.getItem(event.position);
            if (messageListBean.type == 1) {//群聊
                int dis_id = messageListBean.dis_id;
                // Conversation row key is "uid_targetId_type". For example, user 12 in group 7
                // gives "12_7_1", and friend 5 gives "12_5_0".
                imDB.deleteById(MessageListBean.class, AppContext.getUserId() + "_" + dis_id + "_1");
            } else if (messageListBean.type == 0) {//好友
                int fid = messageListBean.fid;
                imDB.deleteById(MessageListBean.class, AppContext.getUserId() + "_" + fid + "_0");//删除数据库中信息
            }
            // A MessageRedEvent without a messageListBean makes subscribeMessageRedEvent reload
            // the whole list.
            BusProvider.getBusInstance().post(new MessageRedEvent());//移除气泡(成为已读)
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The row is removed from the screen even if the database delete threw.
        adapter.removeWithNoAnimation(event.position);//本地界面刷新
    }

    @Subscribe
    public void receiveMessage(ReceiveMessageEvent event) {//接收消息
        refreshMessageList();
    }

    @Subscribe
    public void subscribeMessageCallbackEvent(MessageCallbackEvent event) {//撤回消息
        refreshMessageList();
    }


    @Subscribe
    public void subscribeMessageForwardCallbackEvent(MessageForwardCallbackEvent event) {//转发消息成功
        refreshMessageList();
    }

    @Subscribe
    public void subscribeMessageRefreshEvent(MessageRefreshEvent event) {//消息已读
        refreshMessageList();
    }
    //---Event Bus 结束--

    /**
     * 设置单聊消息列表数据
     */
    private void setMessageData(MessageListBean messageListBean) throws DbException {
        // Copies the friend profile into the row and saves it. Nothing happens when no friend is
        // found under "uid_fid", for example "12_5". A DbException here ends the caller's whole
        // loop, so later rows stay unfilled.
        FriendsBean friendsBean = imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + messageListBean.getFid());
        if (friendsBean != null) {
            messageListBean.setName(friendsBean.getFriend_name());
            messageListBean.setMark_name(friendsBean.getMark_name());
            messageListBean.setImagePath(friendsBean.getUrl());
            messageListBean.setGender(friendsBean.getGender());
            messageListBean.setSchoolName(friendsBean.getSchool());
            messageListBean.setVip_id(friendsBean.getVip_id());
            messageListBean.setGrade(friendsBean.getGrade());
            imDB.saveOrUpdate(messageListBean);
        }
    }


    /**
     * 好友更新收到好友列表后重新获取消息列表
     */
    @Subscribe
    public void RefreshMessageWhenFriendLoadComplete(FriendRefreshEvent event) {
        // Uses the background reload rather than refreshMessageList, so rows with empty names are
        // filled from the new friend data.
        new ReLoadMessageListTask().execute();
    }

    /**
     * 同意加好友成功后刷新消息列表
     */

    @Subscribe
    public void RefreshMessageWhenHasNewFriend(NewFriendEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void RefreshMessageWhenAggreeNewFriend(AgreeEvent event) {
        //是新朋友进来的 直接添加
        if (event.fromType == 2) {
            refreshMessageList();
        }
    }

    @Subscribe
    public void subscribeCreateDiscussionEvent(CreateDiscussionEvent event) {
        //添加讨论组成功
        try {
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUserId() + "_" + event.discussionBean.dis_id + "_1");
            adapter.add(0, messageListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeMessageRedEvent(MessageRedEvent event) {
        //显示消息主页消息红点
        if (event.messageListBean == null) {
            refreshMessageList();
        } else {
            int position = adapter.getPosition(event.messageListBean);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Queries the database on the calling thread, unlike the two AsyncTask loaders. If the query
     * throws, the list stays cleared and the adapter ends up empty.
     */
    private void refreshMessageList() {//刷新消息列表
        messageListBeenList.clear();
        try {
            messageListBeenList = imDB.findAll(Selector.from(MessageListBean.class).where("uid", "=", AppContext.getUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        Collections.sort(messageListBeenList,new MessageComparator());
        adapter.clear();
        adapter.addAll(messageListBeenList);
    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        // The list stays blank until LoadMessageListTask's onPostExecute refills it.
        adapter.clear();
        new LoadMessageListTask().execute();
    }

    @Subscribe
    public void subscribeDeleteAndExitDisEvent(DeleteAndExitDisEvent event) {
        adapter.clear();
        new LoadMessageListTask().execute();
    }

    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {//从群中移除
        MessageListBean messageListBean = new MessageListBean();
        // A bean carrying only the id serves as the lookup key for getPosition. event.id already
        // holds the "uid_disId" part.
        messageListBean.id = event.id + "_1";
        int position = adapter.getPosition(messageListBean);
        adapter.removeWithNoAnimation(position);
    }

    @Subscribe
    public void subscribeAddMemberEvent(AddMemberEvent event) {//拉人进群
        try {
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUserId() + "_" + event.discussionBean.dis_id + "_1");
            if (messageListBean != null) {
                int position = adapter.getPosition(messageListBean);
                adapter.getItem(position).imagePath = messageListBean.imagePath;
                adapter.notifyItemChanged(position);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent event) {
        try {
            // event.id already contains the "uid_disId" prefix, unlike subscribeAddMemberEvent,
            // which builds it from the current user id.
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, event.id + "_1");
            if (messageListBean != null) {
                int position = adapter.getPosition(messageListBean);
                //更新群头像
                adapter.getItem(position).imagePath = messageListBean.imagePath;
                adapter.notifyItemChanged(position);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {//修改群名称的时候，刷新消息列表中的群名称
        try {
            // The key uses discussionBean.uid and discussionBean.id, not dis_id.
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, event.discussionBean.uid + "_" + event.discussionBean.id + "_1");
            if (messageListBean != null) {
                int position = adapter.getPosition(messageListBean);
                //改变群名称
                adapter.getItem(position).mark_name = messageListBean.mark_name;
                adapter.notifyItemChanged(position);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeRemovedFromOfflineEvent(RemovedFromOfflineEvent event) {
        for (String s : event.discussionKeys) {
            MessageListBean messageListBean = new MessageListBean();
            messageListBean.id = s;
            int position = adapter.getPosition(messageListBean);
            // Ids that are not in the list give -1 and are skipped.
            if (position != -1) {
                adapter.removeWithNoAnimation(position);
            }
        }
    }

    @Subscribe
    public void subscribeModifySchoolEvent(ModifySchoolEvent modifySchoolEvent) {
        refreshMessageList();
    }

    /**
     * Works on its own local list rather than the fragment field. It fills empty names from friend
     * data for every row type, then replaces the adapter contents on the main thread.
     */
    class ReLoadMessageListTask extends AsyncTask<String, String, String> {
        List<MessageListBean> messageListBeenList = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            try {
                messageListBeenList = imDB.findAll(Selector.from(MessageListBean.class).where("uid", "=", AppContext.getUserId()));
                for (MessageListBean messageListBean : messageListBeenList) {
                    // There is no type check here, so a group row with an empty name also gets a
                    // friend lookup keyed by its fid.
                    if (StringUtils.isEmpty(messageListBean.name)) {//用户昵称为空
                        setMessageData(messageListBean);//设置单聊消息列表数据
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Collections.sort(messageListBeenList,new MessageComparator());
            adapter.clear();
            adapter.addAll(messageListBeenList);
        }
    }

    /**
     * Sorts by time, newest first. For times 100 and 200, compare(a100, b200) returns 100, which
     * is positive, so a100 is placed after b200.
     */
    public class MessageComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            MessageListBean lhsBean = (MessageListBean) lhs;
            MessageListBean rhsBean = (MessageListBean) rhs;
            return (int) (rhsBean.time - lhsBean.time);
        }
    }

    /**
     * Replaces the fragment's list with the current user's rows in the background. It fills
     * missing single-chat names from FriendsBean and missing group names from DiscussionBean, then
     * sorts and refills the adapter on the main thread.
     */
    class LoadMessageListTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                messageListBeenList.clear();
                messageListBeenList = imDB.findAll(Selector.from(MessageListBean.class).where("uid", "=", AppContext.getUserId()));
                //没有昵称就重新设置
                for (MessageListBean messageListBean : messageListBeenList) {
                    // Single chats check name and group chats check mark_name, because a group row
                    // shows the discussion name in mark_name.
                    if (StringUtils.isEmpty(messageListBean.name) && messageListBean.type == 0) {//用户昵称为空
                        setMessageData(messageListBean);//设置单聊消息列表数据
                    } else if (StringUtils.isEmpty(messageListBean.mark_name) && messageListBean.type == 1) {
                        setMessageMarkName(messageListBean);//设置群聊消息列表群组名称
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Collections.sort(messageListBeenList,new MessageComparator());
            adapter.clear();
            adapter.addAll(messageListBeenList);
        }
    }
}
