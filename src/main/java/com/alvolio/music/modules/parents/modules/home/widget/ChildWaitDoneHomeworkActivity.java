/*
 * Lists a child's pending homework for a parent in a paged, pull-to-refresh list. initData builds
 * the adapter, initView attaches it and schedules the first load, and initPresenter creates the
 * one request object and presenter that onRefresh and onLoadMore both reuse. Each fetch goes
 * through the presenter and comes back in getMyTaskCallback or getMyTaskErrorCallback, which stop
 * the spinner and fill the list or show the empty view. The request's page field carries the
 * paging state between calls: refresh resets it to 1 and load-more raises it.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.parents.modules.home.adapter.ChildWaitDoneHomeWorkAdapter;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

public class ChildWaitDoneHomeworkActivity extends StudentBaseActivity implements IMyHomeWorkView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String POSITION = "position";
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private ChildWaitDoneHomeWorkAdapter adapter;

    private String lastMyHomeworkId;
    private IMyHomeWorkPresenter iMyHomeWorkPresenter;
    /**
     * One request reused for every fetch; its page field is the only paging state, so refresh and
     * load-more must both go through this object.
     */
    private GetMyTaskRequest getMyTaskRequest;

    @Bind(R.id.kao_shi_parent)
    View parent;
    @Bind(R.id.toolbar_title_record)       TextView toolbar_title_record;

    @Override
    protected void initData() {
        super.initData();
        adapter = new ChildWaitDoneHomeWorkAdapter(ChildWaitDoneHomeworkActivity.this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the adapter built in initData, so initData must have run before this method.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Registers this activity as the load-more listener, so reaching the list end calls
        // onLoadMore; the no-more footer is used after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshing(false);
        // Sends the first load 500 ms later: it shows the refresh indicator and calls onRefresh
        // itself to send the page-1 request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.startRefresh();
                onRefresh();
            }
        }, 500);
    }

    @Override
    protected void initEvent() {
        toolbar_title_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.getCountByUmeng(ChildWaitDoneHomeworkActivity.this, UMengType.GOTO_HOMEWORK_RECORD);
                toActivity(ChildHomeWorkRecordActivity.class);
            }
        });
        // Pull-to-refresh calls onRefresh on this activity, the same path as the first load.
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every item tap shows only a short toast; no detail screen is opened.
                Toast.makeText(ChildWaitDoneHomeworkActivity.this , "暂未完成" , Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_child_wait_done_homework);
    }

    @Override
    public void initPresenter() {
        getMyTaskRequest = new GetMyTaskRequest();
        iMyHomeWorkPresenter = new MyHomeWorkPresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        // Reads the current student from AppContext on each refresh, converting each id string
        // with StringUtils.parseInt; the state is fixed at 0.
        getMyTaskRequest.school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        getMyTaskRequest.student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
        getMyTaskRequest.m_student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
        getMyTaskRequest.state = 0;
        getMyTaskRequest.type = type;
        // Resetting page to 1 makes getMyTaskCallback clear the old list before adding the new
        // results.
        getMyTaskRequest.page = 1;
        iMyHomeWorkPresenter.getMyTask(this.getMyTaskRequest);
    }

    @Override
    public void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        recyclerView.setRefreshing(false);
        if (getMyTaskResponse.code == 0) {
            // Only a page-1 reply replaces the list; later pages append. For example, a refresh
            // returning 10 items shows 10, a page-2 load-more with 10 more shows 20, and an empty
            // page-3 list calls stopMore.
            if (getMyTaskRequest.page == 1) {
                adapter.clear();
            }
            adapter.addAll(getMyTaskResponse.data.list);
            if (getMyTaskResponse.data.list.size() <= 0) {
                adapter.stopMore();
            }
        } else {
            // A non-zero code leaves the list as it was and shows the server's message.
            showToast(getMyTaskResponse.msg);
        }
        // Checked after both branches, so an empty first page or a rejected first load shows the
        // empty view.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getMyTaskErrorCallback() {
        recyclerView.setRefreshing(false);
        if (adapter.getCount() == 0) {
            // After a failed request the empty view appears, 500 ms later, only when nothing has
            // been loaded yet; items already shown stay visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMore() {
        // Raises the shared request's page and resends it with the student ids, state and type set
        // by the last onRefresh.
        this.getMyTaskRequest.page = this.getMyTaskRequest.page + 1;
        iMyHomeWorkPresenter.getMyTask(this.getMyTaskRequest);
    }
}
