/*
 * Shows a paged list of the current student's homework for one type, loaded through the homework
 * presenter into a ChildHomeWorkAdapter. A pull-to-refresh or a date-change event for the same
 * type restarts from page 1. Reaching the end of the list asks for the next page with the same
 * request object. The presenter's success and error callbacks update the rows, the load-more
 * footer and the empty view, sharing the request, the type and the chosen time range.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.ChangeDateEvent;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.parents.modules.home.adapter.ChildHomeWorkAdapter;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 主页作业记录
 */
public class ChildHomeWorkFragment extends StudentBaseFragment implements IMyHomeWorkView
        , RecyclerArrayAdapter.OnLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_bound)
    TextView tv_bound;
    /**
     * Read from the arguments in initData. It goes into the request and the adapter, and date
     * events are filtered by it.
     */
    private int type;
    private GetMyTaskRequest getMyTaskRequest;
    private IMyHomeWorkPresenter iMyHomeWorkPresenter;
    private ChildHomeWorkAdapter adapter;
    private String lastMyHomeworkId;
    /**
     * Sent as time_type. It starts at 0 and is replaced by what dealSelectedDate returns for a
     * picked date index.
     */
    private int mTime = 0;

    /**
     * Stores type in the arguments Bundle, where initData reads it back, so the value is kept if
     * the system re-creates the fragment.
     */
    public static ChildHomeWorkFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        ChildHomeWorkFragment fragment = new ChildHomeWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no connection, no request is sent and the empty view is shown at once.
        if(NetUtils.isNetworkConnected(getContext())){
            // After a 500 ms delay, startRefresh runs and then onRefresh, the same method the
            // refresh listener calls on a pull.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.startRefresh();
                    onRefresh();
                }
            },500);
        }else{
            recyclerView.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_homework_record;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        iMyHomeWorkPresenter = new MyHomeWorkPresenterImpl(this);
        type =  getArguments().getInt("type");
        adapter = new ChildHomeWorkAdapter(getActivity(),type,1);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore. setNoMore gives the layout used after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);

    }

    /**
     * The first call builds the request once from the current student's ids with state 0. Later
     * calls reuse it, so ids stay as first read and only page goes back to 1. Each call sends the
     * picked date range as time_type.
     */
    @Override
    public void onRefresh() {
        if(getMyTaskRequest ==null){
            getMyTaskRequest = new GetMyTaskRequest();
            getMyTaskRequest.school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
            getMyTaskRequest.student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            getMyTaskRequest.m_student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
            getMyTaskRequest.state = 0;
            getMyTaskRequest.type = type;
        }else {
            getMyTaskRequest.page = 1;
        }
        getMyTaskRequest.time_type = mTime;
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    /**
     * Reuses the request built by onRefresh and adds one to its page; for example, after a refresh
     * the page goes 1, 2, 3 as the end is reached. Every other field stays as it was.
     */
    @Override
    public void onLoadMore() {
        getMyTaskRequest.page += 1;
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        recyclerView.setRefreshing(false);
        if(getMyTaskResponse.code==0){
            // Page 1 means a refresh, so old rows are dropped before the new ones are added; later
            // pages append.
            if(getMyTaskRequest.page==1){
                adapter.clear();
            }
            adapter.addAll(getMyTaskResponse.data.list);
            // An empty page ends paging: stopMore replaces the load-more footer with the no-more
            // one.
            if(getMyTaskResponse.data.list.size()<=0){
                adapter.stopMore();
            }
        }else{
            showToast(getMyTaskResponse.msg);
        }
        // Checked after both branches, so an error code on an empty list also shows the empty
        // view.
        if(adapter.getCount()==0){
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getMyTaskErrorCallback() {
        recyclerView.setRefreshing(false);
        // Rows already shown stay; only an empty list switches to the empty view, after 500 ms.
        if(adapter.getCount()==0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            },500);
        }
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateEvent event){
        // Only events whose type matches this fragment's type cause a reload. The new range is
        // kept in mTime for onRefresh to send.
        if(event.type == type){
            mTime = StringUtils.dealSelectedDate(event.dateIndex);
            onRefresh();
        }
    }
}
