/*
 * Lists the members of one discussion and lets the user filter them by typing. The discussion id
 * and member count arrive in the intent's "bundle" extra. initData loads the full list from the
 * presenter into the adapter, and initView attaches that adapter to the list. Each text change
 * schedules a SearchTipThread 500 ms later on the executor, and only the run whose text is still
 * the latest query asks the presenter to search. The presenter answers through
 * loadDisMemberByTextCallback. initPresenter must run before initData, and initData before
 * initView and initEvent, since each later step uses what the earlier one creates.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.AllDisMemberAdapter;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.presenter.AllDisMemberPresenterImpl;
import com.alvolio.music.modules.im.presenter.IAllDisMemberPresenter;
import com.alvolio.music.modules.im.view.IAllDisMemberView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AllDisMemberActivity extends StudentBaseActivity implements IAllDisMemberView {

    /**
     * Discussion id taken from the intent; every presenter load is for this id.
     */
    private int disId;
    /**
     * Member count from the intent, shown only in the title; filtering never changes it.
     */
    private int size;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView_all_member)
    EasyRecyclerView recyclerView_all_member;
    private AllDisMemberAdapter allDisMemberAdapter;
    private IAllDisMemberPresenter iAllDisMemberPresenter;
    private InputMethodManager inputMethodManager;
    /**
     * Used only to delay searches; onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);
    /**
     * Latest non-empty query, or null once the text is cleared. SearchTipThread checks it so that only the newest scheduled search
     * reaches the presenter.
     */
    private String currentSearchTip; //将要搜索的内容
    /**
     * IM database opened in initData and read when a member is clicked, to check whether that
     * member is a friend.
     */
    private DbUtils im_db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Does nothing unless the input service was obtained and some view has focus.
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }

    @Override
    protected void initEvent() {
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true tells SearchView the close is handled, so it skips its default
                // clearing and collapsing and the field stays open.
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideSoftInput();
                // Submitting only hides the keyboard; the filtering already follows text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query drops pending searches and reloads the full list.
                if (newText != null && newText.length() > 0) {
                    currentSearchTip = newText;
                    showSearchTip(newText);
                } else {
                    // Clearing currentSearchTip makes every search still waiting on its delay skip
                    // itself, so old results cannot replace the full list loaded next.
                    currentSearchTip = null;
                    allDisMemberAdapter.clear();
                    allDisMemberAdapter.addAll(iAllDisMemberPresenter.loadAllDisMember(disId));
                }

                return false;
            }
        });
        allDisMemberAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final DiscussionMemberBean discussionMemberBean = allDisMemberAdapter.getItem(position);
                Bundle bundle = new Bundle();
                try {
                    // Friend records are keyed by current user id, an underscore, then member uid;
                    // user 7 and member 42 give "7_42".
                    FriendsBean friendsBean = im_db.findById(FriendsBean.class, AppContext.getUserId() + "_" + discussionMemberBean.uid);
                    // A friend opens the settings screen with the stored friend details. Anyone
                    // else opens the information screen built only from the member record, with
                    // sex passed as a string.
                    if (friendsBean != null) {
                        bundle.putString("mark_name", friendsBean.getMark_name());
                        bundle.putString("fname", discussionMemberBean.name);
                        bundle.putString("fid", "" + discussionMemberBean.uid);
                        bundle.putString("f_head_url", friendsBean.getUrl());
                        bundle.putString("schoolName", friendsBean.getSchool());
                        bundle.putString("vip_id", friendsBean.getVip_id());
                        bundle.putString("gender", friendsBean.getGender());
                        bundle.putString("grade", friendsBean.getGrade());
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);
                    } else {
                        bundle.putString("fid", String.valueOf(discussionMemberBean.uid));
                        bundle.putString("fname", discussionMemberBean.name);
                        bundle.putString("f_head_url", discussionMemberBean.head_img);
                        bundle.putString("gender", String.valueOf(discussionMemberBean.sex));
                        toActivity(FriendInformationActivity.class, bundle);
                    }
                } catch (DbException e) {
                    // On a database error the failure is only printed and no screen opens.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示搜索的内容
     *
     * @param newText 搜索的内容
     */
    public void showSearchTip(String newText) {
        // Earlier scheduled runs are not cancelled; they drop out in run. Typing "a" then "ab"
        // within 500 ms: the "a" run sees "ab" as current and skips, so only "ab" is searched.
        schedule(new SearchTipThread(newText), 500);
    }

    @Override
    public void loadDisMemberByTextCallback(List<DiscussionMemberBean> discussionMemberBeanList) {
        // Replaces the whole list with the search result rather than appending.
        allDisMemberAdapter.clear();
        allDisMemberAdapter.addAll(discussionMemberBeanList);
    }

    class SearchTipThread implements Runnable {
        String newText;

        public SearchTipThread(String newText) {
            super();
            this.newText = newText;
        }

        @Override
        public void run() {
            // Compares against the latest query. Only a run whose text has not been superseded
            // reaches the presenter.
            if (newText != null && newText.equals(currentSearchTip)) {
                iAllDisMemberPresenter.loadDisMemberByText(disId, currentSearchTip);
            }
        }
    }

    /**
     * 定时任务
     *
     * @param command          要做的事情的线程
     * @param delayTimeMills ： 延时多少毫秒开始时做该事情
     * @return 结果的返回值，可能为空
     */
    public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
        // After onDestroy has shut the executor down, scheduling here is rejected with an
        // exception.
        return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void initData() {
        super.initData();
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The "bundle" extra must be present or this throws; missing keys read as 0.
        disId = getIntent().getBundleExtra("bundle").getInt("disId");
        size = getIntent().getBundleExtra("bundle").getInt("size");
        im_db = DBUtil.initIM_DB(this);
        allDisMemberAdapter = new AllDisMemberAdapter(this);
        // Loads the full member list synchronously, using the presenter that initPresenter
        // created.
        allDisMemberAdapter.addAll(iAllDisMemberPresenter.loadAllDisMember(disId));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_all_dis_member);
    }

    @Override
    protected void onDestroy() {
        // Runs before super so that searches still waiting on their delay are dropped and do not
        // reach the presenter once the activity is going away.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        iAllDisMemberPresenter = new AllDisMemberPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The string resource followed by the count in parentheses; a size of 12 ends the title
        // with "(12)".
        toolbar_title.setText(getResources().getString(R.string.all_member) + "(" + size + ")");
        // Opens the search field at start rather than showing it as an icon.
        search.onActionViewExpanded();

        recyclerView_all_member.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_all_member.setItemAnimator(new DefaultItemAnimator()); //设置增加或删除条目的动画
        recyclerView_all_member.setAdapter(allDisMemberAdapter);
        recyclerView_all_member.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
    }
}
