/*
 * Searches the current user's discussion groups in the local IM database as the user types,
 * waiting 500 ms between a keystroke and the query. Each text change records the latest text and
 * schedules a SearchTipThread. When that task runs on the executor, it queries only if its text is
 * still the latest, then passes the rows to mHandler, which replaces the adapter's contents.
 * Tapping a result opens the chat screen for that group.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.SearchDiscussionAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.utils.SoftInputUtil;
import com.alvolio.music.utils.StatusBarCompat;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 搜索讨论组界面
 */
public class SearchDiscussionActivity extends StudentBaseActivity {

    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private InputMethodManager inputMethodManager;
    private SearchDiscussionAdapter adapter;

    private DbUtils imDB;

    /**
     * Up to 10 threads. Each scheduled search runs on one of them, away from the main thread.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(this,StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels any searches still waiting out their delay.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                DiscussionBean bean=adapter.getItem(i);
                Bundle bundle = new Bundle();
                // The selected DiscussionBean is passed as a parcelable along with the chatType
                // value.
                bundle.putInt("chatType", 30002);
                bundle.putParcelable("disBean", bean);
                toActivity(ChatDemoActivity.class, bundle);
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                SoftInputUtil.hideSoftInput(inputMethodManager,SearchDiscussionActivity.this);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text schedules nothing, so clearing the box leaves the previous results on
                // screen.
                if (s != null && s.length()>0){
                    currentSearchTip = s;
                    showSearchTip(s);
                }

                return true;
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        adapter = new SearchDiscussionAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_discussion);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,R.color.colorPrimaryLight,R.color.colorAccent);
        //默认展开搜索
        search.onActionViewExpanded();

    }

    /**
     * Runs the command once after delayTimeMills milliseconds and returns its future, which the
     * callers here ignore.
     */
    public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills){
        return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
    }

    /**
     * 当前正在根据什么关键词进行数据库搜索
     */
    private String currentSearchTip;

    /**
     * For example, typing "p" then "pi" within 500 ms schedules two tasks. When the first runs,
     * currentSearchTip is already "pi", so only the second task queries.
     */
    public void showSearchTip(String s){
        schedule(new SearchTipThread(s), 500);
    }

    class SearchTipThread implements Runnable{

        String newText;

        public SearchTipThread(String s){
            newText=s;
        }

        @Override
        public void run() {
            //如果两者相等，进行搜索；否则，则过滤掉
            if (newText != null && newText.equals(currentSearchTip)){
                // Matches rows owned by the current user that have del 0 and a dis_name containing
                // the text, so "pi" matches any group name that contains "pi".
                Selector selector = Selector.from(DiscussionBean.class);
                selector.where("uid", "=", Integer.valueOf(AppContext.getUserId()))
                        .and("del", "=", 0)
                        .and("dis_name", "like", "%" + currentSearchTip + "%");
                try {
                    List<DiscussionBean> discussionBeens = imDB.findAll(selector);
                    // Results go through mHandler because the adapter must be updated on the main
                    // thread, where the activity and its handler are created, not on this worker
                    // thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = discussionBeens;
                    mHandler.sendMessage(msg);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Message what 1 carries a result list. The adapter is cleared before the rows are added, so
     * each search replaces the previous one.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    adapter.clear();
                    List<DiscussionBean> discussionBeens = (List<DiscussionBean>) msg.obj;
                    adapter.addAll(discussionBeens);
                    break;
            }
        }
    };
}
