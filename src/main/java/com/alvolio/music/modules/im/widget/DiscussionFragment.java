/*
 * Shows the current user's discussion groups in a pull-to-refresh list, using a local xUtils
 * database that is synced with the server. initData first shows the cached rows, then asks the
 * presenter for changes since the stored last-update time. The callback saves the groups, their
 * members and the new time, then reloads from the database. Every load runs on a worker thread and
 * hands its result to mHandler, which rebuilds the adapter with section marker rows. Otto
 * subscribers either reload the list or patch one row in place. initView and initEvent use the
 * adapter that initData creates, so initData must run before them.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.CreateDiscussionEvent;
import com.alvolio.music.event.CreateDiscussionMessageEvent;
import com.alvolio.music.event.DeleteAndExitDisEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.modules.im.adapter.DiscussionListAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.presenter.DiscussionPresenterImpl;
import com.alvolio.music.modules.im.presenter.IDiscussionPresenter;
import com.alvolio.music.modules.im.view.IDiscussionView;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussionFragment extends StudentBaseFragment implements IDiscussionView, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Message code that carries a loaded List<DiscussionBean> from the worker thread in
     * loadDiscussionList to mHandler.
     */
    private static final int LOAD_DIS_DONE = 20000;
    @Bind(R.id.recyclerView_discussion)
    EasyRecyclerView recyclerView_discussion;

    private IDiscussionPresenter iDiscussionPresenter;
    private DiscussionListAdapter discussionListAdapter;
    private DbUtils im_db;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * dealLoadDisList touches the adapter on that thread rather than on the loader thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DIS_DONE:
                    dealLoadDisList(msg);
                    break;
            }
        }
    };

    /**
     * Replaces the whole adapter content with a fresh query result. A null list, which is what a
     * failed query posts, is treated as an empty one.
     */
    private void dealLoadDisList(Message msg) {
        List<DiscussionBean> list = (List<DiscussionBean>) msg.obj;
        if (list == null)
            list = new ArrayList<>();
        // Clearing first keeps repeated reloads from stacking duplicate rows.
        discussionListAdapter.clear();

        // Inserts header rows (DiscussionBean(true, 1) and DiscussionBean(true, 0)) among the real
        // items. The query sorts by classroom_id descending, so classroom rows come first.
        // Example: [A(classroom), B, C] becomes [M1, A, M0, B, C], where the type-0 row lands
        // right after the last classroom row. With no classroom rows, [B, C] becomes [M0, B,
        // C].
        if (list.size() > 0) {
            if (list.get(0).classroom_id > 0) {
                list.add(0, new DiscussionBean(true, 1));
                int i = 1;
                while (i < list.size() && list.get(i).classroom_id > 0)
                    i++;
                // If every row is a classroom row, the scan reaches the end and no type-0 marker
                // is added.
                if (i < list.size())
                    list.add(i, new DiscussionBean(true, 0));
            } else {
                list.add(0, new DiscussionBean(true, 0));

            }

        }
        MyLogUtil.e(TAG, "dealLoadDisList: \n执行了刷新操作");
        discussionListAdapter.addAll(list);

        if (discussionListAdapter.getCount() == 1)
            recyclerView_discussion.showEmpty();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discussion;
    }

    @Override
    public void initEvent() {
        // Any tapped row opens the chat screen in mode 30002, passing the row's bean as "disBean".
        discussionListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DiscussionBean discussionBean = discussionListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 30002);
                bundle.putParcelable("disBean", discussionBean);
                toActivity(ChatDemoActivity.class, bundle);
            }
        });

        // A pull-to-refresh gesture calls onRefresh, which starts a remote sync.
        recyclerView_discussion.setRefreshListener(this);
        recyclerView_discussion.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        iDiscussionPresenter = new DiscussionPresenterImpl(this);
        discussionListAdapter = new DiscussionListAdapter(mActivity);

        // The IM database must be open before either load below, since both read from it.
        im_db = DBUtil.initIM_DB(mActivity);

        // Loading locally first shows cached groups while the remote request is in flight.
        loadDiscussionList();
        /**
         * 从远程获取列表数据
         */
        loadDiscussionListFromRemote();

    }

    /**
     * Makes an incremental request from the last sync time stored for this user, keyed by uid.
     * With no stored row, time stays 0. A stored "1500" gives GetDiscusstionListRequest(uid,
     * 1500). If the lookup throws, no request is sent.
     */
    private void loadDiscussionListFromRemote() {
        int uid = AppContext.getUserId();
        int time = 0;
        try {
            DiscussionLastUpdateBean discussionLastUpdateBean = im_db.findById(DiscussionLastUpdateBean.class, uid);
            if (discussionLastUpdateBean != null)
                time = StringUtils.parseInt(discussionLastUpdateBean.lastUpdateTime);
            iDiscussionPresenter.getDiscusstionList(new GetDiscusstionListRequest(uid, time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        recyclerView_discussion.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_discussion.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached through the progress variant, so the list shows its progress
        // state until data arrives.
        recyclerView_discussion.setAdapterWithProgress(discussionListAdapter);


        // The search row is added as an adapter header, which shifts every data row's adapter
        // position by one. The in-place updates below therefore notify position + 1.
        discussionListAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            public View onCreateView(ViewGroup parent) {
                View v = LayoutInflater.from(mActivity).inflate(R.layout.header_dis, null);
                final RelativeLayout rl_search_dis = (RelativeLayout) v.findViewById(R.id.rl_search_local_discussion);
                rl_search_dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(SearchDiscussionActivity.class);
                    }
                });
                return v;
            }

            public void onBindView(View headerView) {
            }
        });
    }

    /**
     * Results are dropped after logout. Only a non-empty list is written to the database, but in
     * both branches the screen is rebuilt from local data, not from the response directly.
     */
    @Override
    public void getDiscusstionListCallback(GetDiscusstionListResponse getDiscusstionListResponse) {
        if (!BaseApplication.isLogOut) {

            if (getDiscusstionListResponse != null && getDiscusstionListResponse.data != null &&
                    getDiscusstionListResponse.data.list != null && getDiscusstionListResponse.data.list.size() > 0) {
                try {
                    DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                    discussionLastUpdateBean.id = AppContext.getUserId();
                    discussionLastUpdateBean.lastUpdateTime = String.valueOf(getDiscusstionListResponse.data.time);
                    /**
                     * 获取del为true的讨论组
                     */
                    List<String> ds = new ArrayList<>();
                    List<GetDiscusstionListResponse.DataBean.ListBean> lls = getDiscusstionListResponse.data.list;
                    // Flags each group whose member entry for the current user has del "1". The
                    // key uses mapper's id format, uid + "_" + group id. For example, user 7
                    // removed from group 42 gives "7_42".
                    for (GetDiscusstionListResponse.DataBean.ListBean l : lls) {
                        for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : l.user) {
                            if ("1".equals(u.del) && AppContext.getUserId() == u.uid) {
                                // Setting l.del here carries the flag into mapper, so the saved
                                // DiscussionBean has del "1" and the del = 0 query in
                                // loadDiscussionList leaves it out.
                                l.del = "1";
                                ds.add(AppContext.getUserId() + "_" + l.id);
                            }
                        }
                    }
                    // The event is posted before the writes. Its subscriber drops the flagged rows
                    // from the adapter at once, and the later reload keeps them out.
                    sendEvent(new RemovedFromOfflineEvent(ds));
                    // The new sync time is stored in the same try block as the data writes. If
                    // this write throws, the group and member rows are not saved and no reload
                    // happens.
                    im_db.saveOrUpdate(discussionLastUpdateBean);
                    im_db.saveOrUpdateAll(mapper(getDiscusstionListResponse.data));
                    im_db.saveOrUpdateAll(mapper2Member(getDiscusstionListResponse.data));

                    /**
                     * 从本地获取列表数据
                     */
                    loadDiscussionList();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                /**
                 * 从本地获取列表数据
                 */
                loadDiscussionList();
            }
        }
    }


    /**
     * Flattens every group's user list into member rows, one per user per group. The member id
     * puts the group id first: group 42, user 9 gives "42_9".
     */
    private List<DiscussionMemberBean> mapper2Member(GetDiscusstionListResponse.DataBean data) {
        List<DiscussionMemberBean> discussionMemberBeanList = new ArrayList<>();
        List<GetDiscusstionListResponse.DataBean.ListBean> list = data.list;
        for (int i = 0, n = list.size(); i < n; i++) {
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
                discussionMemberBeanList.add(discussionMemberBean);
            }
        }
        return discussionMemberBeanList;
    }

    /**
     * Builds one DiscussionBean per group, owned by the current user. Its id is uid + "_" + group
     * id, so each account keeps separate rows in the shared table and repeated syncs update rather
     * than duplicate.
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


    /**
     * Reads only live groups for the current user, ordered by classroom_id then create_time, both
     * descending. dealLoadDisList relies on classroom rows coming first. On DbException the list
     * stays null but is still posted, so the screen shows an empty list.
     */
    private void loadDiscussionList() {
        /**
         * 从本地加载，这里要过滤掉，del为1的
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DiscussionBean> list = null;
                try {
                    /**
                     * 添加用户条件
                     */
                    list = im_db.findAll(Selector.from(DiscussionBean.class).
                            where("del", "=", 0).and("uid", "=", AppContext.getUserId()).
                                    expr("order by classroom_id desc,create_time desc"));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Message msg = mHandler.obtainMessage(LOAD_DIS_DONE);
                msg.obj = list;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    public void onRefresh() {
        // Refresh only starts the remote request. The list is rebuilt from the database in
        // getDiscusstionListCallback.
        loadDiscussionListFromRemote();
    }

    /**
     * 创建完讨论组，更新讨论组列表页信息
     *
     * @param event
     */
    @Subscribe
    public void subscribeCreateDiscussionEvent(final CreateDiscussionEvent event) {

        // The reload is posted to mHandler to run 200 ms later instead of running at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        }, 200);

    }

    @Subscribe
    public void subscribeCreateDiscussionMessageEvent(final CreateDiscussionMessageEvent event) {

        // Same deferred 200 ms reload as for a created group.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        }, 200);
    }

    @Subscribe
    public void subscribeDeleteAndExitDisEvent(DeleteAndExitDisEvent event) {
        // A full reload from the database, not an in-place removal.
        loadDiscussionList();

    }

    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {
        loadDiscussionList();
    }

    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent event) {
        /**
         * 更新该讨论组的头像
         */

        try {
            // Re-reads the stored group by event.id to get its current header image, then copies
            // it into the matching adapter row. The notify index adds one for the search header.
            DiscussionBean discussionBean = im_db.findById(DiscussionBean.class, event.id);
            int position = discussionListAdapter.getPosition(discussionBean);
            discussionListAdapter.getItem(position).headerUrl = discussionBean.headerUrl;
            discussionListAdapter.notifyItemChanged(position + 1);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Renames the row in place from the event's bean without touching the database. As with the
     * header image, the notify index is shifted by the search header.
     */
    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        /**
         * 更新该讨论组的名称
         */

        int position = discussionListAdapter.getPosition(event.discussionBean);
        // Only dis_name is copied. Other fields of the adapter row stay as they were.
        discussionListAdapter.getItem(position).dis_name = event.discussionBean.dis_name;
        discussionListAdapter.notifyItemChanged(position + 1);
    }

    @Subscribe
    public void subscribeAddMemberEvent(AddMemberEvent event) {
        loadDiscussionList();
    }


    /**
     * Removes each listed group key from the adapter without animation. Keys not found, where
     * getPosition returns -1, are skipped.
     */
    @Subscribe
    public void subscribeRemovedFromOfflineEvent(RemovedFromOfflineEvent event) {

        for (String s : event.discussionKeys) {
            DiscussionBean d = new DiscussionBean();
            // Logs the whole key list once per key, not once per event.
            MyLogUtil.e(TAG, "subscribeRemovedFromOfflineEvent: \n" + event.discussionKeys.toString());
            d.id = s;
            int position = discussionListAdapter.getPosition(d);
            if (position != -1)
                discussionListAdapter.removeWithNoAnimation(position);
        }
    }


    @Subscribe
    public void subscribeModifySchoolEvent(ModifySchoolEvent event) {
        // Same deferred 200 ms reload as the create events.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        }, 200);
    }

    @Subscribe
    public void subscribeModifyStudentNoEvent(ModifyStudentNoEvent event) {
        // A school or student-number change both lead to a reload. This one runs at once, while
        // the school change is delayed.
        loadDiscussionList();
    }
}
