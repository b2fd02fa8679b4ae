/*
 * Lets the user search schools by name and hands the picked one back to the caller. Each non-empty
 * text change becomes the current query and schedules a check 500 ms later on a pooled executor.
 * The check asks the presenter for results only if that text is still the latest, so quick typing
 * sends one request. The result callback replaces the list, and tapping a row returns that
 * SchoolBean and closes the screen. initData creates the adapter that initView and initEvent
 * dereference, so it has to run before them.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.easyrecyclerview.decoration.SpaceItemDecoration;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.mine.presenter.ISearchSchoolPresenter;
import com.alvolio.music.modules.parents.modules.mine.presenter.impl.SearchSchoolPresenterImpl;
import com.alvolio.music.modules.parents.modules.mine.request.SearchSchoolRequest;
import com.alvolio.music.modules.parents.modules.mine.response.SearchSchoolResponse;
import com.alvolio.music.modules.parents.modules.mine.view.ISearchSchoolView;
import com.alvolio.music.modules.personal.adapter.SchoolAdapter;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.SoftInputUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchSchoolActivity extends ParentBaseActivity implements ISearchSchoolView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;


    private SchoolAdapter adapter;

    /**
     * Runs the delayed search checks on up to ten threads; onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);
    /**
     * Written on the UI thread by onQueryTextChange and compared against by each SearchTipThread
     * when its delay ends.
     */
    private String currentSearchTip;//当前提示
    private InputMethodManager inputMethodManager;
    private ISearchSchoolPresenter mISearchSchoolPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the base toolbar from applying system-window insets itself.
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops checks still waiting out their delay, so none of them sends a request
        // after the screen is destroyed.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }


    @Override
    protected void initEvent() {
        // Tapping the error view tells the adapter to resume loading more.
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen bean goes back as the "school" extra with RESULT_OK; the intent has
                // no target because it only carries the result.
                SchoolBean sb = adapter.getItem(position);
                Intent intent= new Intent();
                intent.putExtra("school", sb);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        this.search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true overrides SearchView's default close handling, so closing neither
                // clears the text nor collapses the view.
                return true;
            }
        });
        this.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                //隐藏软键盘
                SoftInputUtil.hideSoftInput(inputMethodManager, SearchSchoolActivity.this);
                // Submitting only hides the keyboard and drops focus; searches are driven by text
                // changes, and returning true skips SearchView's default submit handling.
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Cleared text starts no search and leaves currentSearchTip and the list alone;
                // typing "a" then deleting it still lets the pending "a" check fire.
                if (newText != null && newText.length() > 0) {
                    currentSearchTip = newText;
                    //请求网络
                    showSearchTip(newText);
                }
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setBackgroundResource(0);
        rel_tool_bar.setBackgroundResource(R.mipmap.image_titlt_bg);
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 1)));
        adapter.setNoMore(R.layout.view_nomore);
        search.onActionViewExpanded();
    }


    public void showSearchTip(String newText) {
        // Each call schedules a fresh check without cancelling earlier ones: typing "ab" quickly
        // queues checks for "a" and "ab", and only "ab" matches currentSearchTip when they fire.
        schedule(new SearchTipThread(newText), 500);
    }

    @Override
    public void getParentGetSchoolListByNameCallback(SearchSchoolResponse searchSchoolResponse) {
        // Replaces rather than appends: old rows are cleared, then the response's data is added.
        if (adapter != null) {
            adapter.clear();
        }
        adapter.addAll(searchSchoolResponse.data);
    }

    @Override
    public void getParentGetSchoolListByNameErrorCallback(int responseCode) {

    }

    /**
     * 延时执行
     *
     * @param delayTimeMills 延时时间，以毫秒为单位
     */
    public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
        // Delay is in milliseconds; showSearchTip discards the returned future, so queued checks
        // are never cancelled one by one.
        return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the adapter used by initView and initEvent, and the input method manager that
        // submission hands to SoftInputUtil.
        adapter = new SchoolAdapter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_school);
    }

    @Override
    public void initPresenter() {
        // Passes this activity, as the ISearchSchoolView, to the presenter that SearchTipThread
        // calls.
        mISearchSchoolPresenter = new SearchSchoolPresenterImpl(this);
    }



    /**
     * Delayed search check that remembers the text typed when it was scheduled.
     */
    class SearchTipThread implements Runnable {
        String newText;

        public SearchTipThread(String newText) {
            this.newText = newText;
        }

        public void run() {
            // Sends a request only if no newer text arrived in the meantime: with "ab" current, a
            // check holding "a" does nothing. It runs on an executor thread, not the UI thread.
            if (newText != null && newText.equals(currentSearchTip)) {
                mISearchSchoolPresenter.parentGetSchoolListByName(new SearchSchoolRequest(newText));
            }
        }
    }
}
