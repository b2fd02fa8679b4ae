/*
 * Searches the chat history of one friend, or of a discussion when disId is nonzero, as the user
 * types. Each non-empty change becomes currentSearchTip and schedules a task 500 ms later. The
 * task only runs the query if its text is still the latest. The presenter delivers results to
 * searchMessageCallback, which fills the list. Tapping a result opens ChatDemoActivity at that
 * message. Pending tasks are shut down in onDestroy.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.SearchMessageAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.presenter.ISearchMessagePresenter;
import com.alvolio.music.modules.im.presenter.SearchMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISearchMessageView;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;
import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;
import com.alvolio.music.modules.im.vo.response.SearchMessageResponse;
import com.alvolio.music.utils.SoftInputUtil;
import com.alvolio.music.utils.StatusBarCompat;
import com.alvolio.music.utils.StringUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 搜索聊天记录的界面
 */

public class SearchMessageActivity extends StudentBaseActivity implements ISearchMessageView {


    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.search)
    SearchView search;

    private ISearchMessagePresenter iSearchMessagePresenter;
    private SearchMessageAdapter adapter;
    private DbUtils imDB;
    private String fid;
    /**
     * Read with Bundle.getInt, so an absent "disId" gives 0, which selects the one-to-one friend
     * search.
     */
    private int disId;
    private InputMethodManager inputMethodManager;
    /**
     * Delayed search tasks run on this pool, so presenter search calls start off the UI thread.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);   // 定时任务执行服务

    /**
     * 当前正在输入的文字
     */
    private String currentSearchTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imDB = DBUtil.initIM_DB(this);
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops pending delayed searches so none reach the presenter after the screen
        // is destroyed.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchMessageVO searchMessageVO = adapter.getItem(position);
                Bundle bundle = new Bundle();
                ChatBean chatBean = new ChatBean();
                chatBean.id = searchMessageVO.id;
                // A friend chat uses chat type 30001 and the result's sender id. A discussion uses
                // 30002 with disId and is_dis set.
                if (disId == 0) {
                    bundle.putInt("chatType", 30001);
                    chatBean.fromId = StringUtils.parseInt(searchMessageVO.fromId);
                } else {
                    bundle.putInt("chatType", 30002);
                    chatBean.disId = disId;
                    chatBean.is_dis = true;
                }
                // The message id and createTime let the chat screen locate the chosen message.
                chatBean.createTime = searchMessageVO.createTime;
                chatBean.friend_name = searchMessageVO.friend_name;
                chatBean.mark_name = searchMessageVO.mark_name;
                // The ChatBean is stored under its simple class name as the key.
                bundle.putParcelable(ChatBean.class.getSimpleName(), chatBean);
                bundle.putString("f_head_url", searchMessageVO.url);
                toActivity(ChatDemoActivity.class, bundle);
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close request, so the search box does not collapse.
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard and drops focus; searching is driven entirely
                // by text changes.
                SoftInputUtil.hideSoftInput(inputMethodManager, SearchMessageActivity.this);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // newText 为正在输入当前的文字
                if (newText != null && newText.length() > 0) {
                    // Empty text is ignored, so clearing the box keeps the previous results and
                    // the previous currentSearchTip.
                    currentSearchTip = newText;
                    showSearchTip(newText);
                }
                return true;
            }
        });
    }

    // 延时执行搜索
    public void showSearchTip(String newText) {
        // Debounce example: typing "a" at 0 ms and then "ab" at 200 ms schedules two tasks. The
        // task for "a" runs at 500 ms, sees currentSearchTip is "ab", and does nothing. The task
        // for "ab" runs at 700 ms and searches.
        schedule(new SearchTipThread(newText), 500);
    }

    public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
        // The returned future is not kept by showSearchTip. Outdated tasks are not cancelled; they
        // are skipped by the check in run.
        return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
    }

    class SearchTipThread implements Runnable {
        String newText;

        public SearchTipThread(String newText) {
            this.newText = newText;
        }

        @Override
        public void run() {
            // Only the task holding the latest typed text issues a query, so earlier keystrokes
            // cost no database search.
            if (newText != null && newText.equals(currentSearchTip)) {
                if (disId == 0) {
                    // The request carries the user id as a string, the friend id, the text and the
                    // IM database handle.
                    iSearchMessagePresenter.searchMessage(new SearchMessageRequest(AppContext.getUserId() + "", fid, newText, imDB));
                } else {
                    iSearchMessagePresenter.searchDiscussionMessage(new SearchDiscussionMessageRequest(AppContext.getUserId() + "", disId, newText, imDB));
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        search.onActionViewExpanded();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both ids come from the "bundle" extra; fid stays null when only a discussion is given.
        fid = getIntent().getBundleExtra("bundle").getString("fid");
        disId = getIntent().getBundleExtra("bundle").getInt("disId");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Created here because initView and initEvent both use the adapter.
        adapter = new SearchMessageAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_message);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view and calls searchMessageCallback with
        // results.
        iSearchMessagePresenter = new SearchMessagePresenterImpl(this);
    }

    @Override
    public void searchMessageCallback(SearchMessageResponse searchMessageResponse) {
        // Replaces the previous results and shows the empty view when the search found nothing.
        adapter.clear();
        adapter.addAll(searchMessageResponse.chatBeanList);
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }
}
