/*
 * Shows the current student's homework record as a paged list, headed by totals for the chosen
 * date range and fetched through the homework presenter. A refresh rebuilds page 1 and the header;
 * it runs 500 ms after initView, on a pull, or on a matching date event. Reaching the end of the
 * list fetches the next page with the same request. Tapping rl_check_date opens a
 * SelectDateWindow, a ChangeDateEvent of matching type updates the range, header title and list,
 * and tapping a row opens AnalysisActicity for that record.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.SelectDateWindow;
import com.alvolio.music.event.ChangeDateEvent;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.mapper.PracticePerformanceBeanMapper;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.parents.modules.home.adapter.ChildHomeWorkAdapter;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 主页作业记录
 */
public class ChildHomeWorkRecordActivity extends StudentBaseActivity implements IMyHomeWorkView
        , RecyclerArrayAdapter.OnLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.rl_check_date)
    View rl_check_date;
    @Bind(R.id.kao_shi_parent)
    View parent;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_bound)
    TextView tv_bound;
    /**
     * Never assigned in this class, so it keeps its default of 0. That 0 goes into the request and
     * the date window, and incoming events must match it.
     */
    private int type;
    private SelectDateWindow mDatePop;
    private GetMyTaskRequest getMyTaskRequest;
    private IMyHomeWorkPresenter iMyHomeWorkPresenter;
    private BaseViewPagerFragmentAdapter mAdapter;
    private ChildHomeWorkAdapter adapter;
    private String lastMyHomeworkId;
    //这个用来记录日期选择的情况
    public int selectIndex = 1;
    private static final String POSITION = "position";
    private TextView mDateTitle;
    private TextView mCountText;
    private TextView mCompleteText;
    private TextView mAccuracyText;

    /**
     * Sent as time_type. It starts at 3 until a date event replaces it with what dealSelectedDate
     * returns.
     */
    private int mTime = 3;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        iMyHomeWorkPresenter = new MyHomeWorkPresenterImpl(this);
        adapter = new ChildHomeWorkAdapter(this,1,2);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText("作业记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // The header builds the totals row and keeps references to its text views.
        // getMyTaskCallback writes into them on page 1, so they are filled only once this header
        // view has been created.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View v = LayoutInflater.from(ChildHomeWorkRecordActivity.this).inflate(R.layout.title_performance, parent, false);
                mDateTitle = (TextView) v.findViewById(R.id.tv_homework_date);
                TextView countTitle = (TextView) v.findViewById(R.id.tv_count_title);
                countTitle.setText("完成次数");
                mAccuracyText = (TextView) v.findViewById(R.id.tv_average_accuracy);
                mCountText = (TextView) v.findViewById(R.id.tv_count);
                mCompleteText = (TextView) v.findViewById(R.id.tv_complete_num);
                return v;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // The indicator is cleared here and started again 500 ms later, just before the first
        // onRefresh.
        recyclerView.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.startRefresh();
                onRefresh();
            }
        },500);

    }

    @Override
    protected void initEvent() {
        rl_check_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopDate();
            }
        });
        recyclerView.setRefreshListener(this);
        // Each tap records an analytics count and opens AnalysisActicity with the row mapped to a
        // PracticePerformanceBean under flag. The bundle also carries the row's homework, record
        // and practice ids and type 1007.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommonUtils.getCountByUmeng(ChildHomeWorkRecordActivity.this, UMengType.GOTO_ANALYSIS_ACTIVITY);
                PracticePerformance.PracticePerformanceBean p = PracticePerformanceBeanMapper.mapper(adapter.getItem(position));
                Bundle bundle = new Bundle();
                bundle.putParcelable("flag",p);
                bundle.putString("homeworkId",adapter.getItem(position).homeworks_id);
                bundle.putString("recordId",adapter.getItem(position).homeworks_record_id);
                bundle.putString("practice_id",adapter.getItem(position).id);
                bundle.putInt("type",1007);
                toActivity(AnalysisActicity.class,bundle);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_child_homework_record);
    }

    @Override
    public void onRefresh() {
        if(getMyTaskRequest ==null){
            getMyTaskRequest = new GetMyTaskRequest();
            getMyTaskRequest.school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
            getMyTaskRequest.student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            getMyTaskRequest.m_student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
            // Here state is 2. The request is built once from the current student's ids, and later
            // refreshes only reset page to 1, so the ids stay as first read.
            getMyTaskRequest.state = 2;
            getMyTaskRequest.type = type;
        }else {
            getMyTaskRequest.page = 1;
        }
        // time_type is set on every refresh, so a new date range takes effect while the rest of
        // the request is kept.
        getMyTaskRequest.time_type = mTime;
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        recyclerView.setRefreshing(false);
        if(getMyTaskResponse.code==0){
            // Page 1 also refreshes the header: correct_rate gets a percent sign, and cnt and
            // question_total are set as they are.
            if(getMyTaskRequest.page==1){
                adapter.clear();
                mAccuracyText.setText(getMyTaskResponse.data.correct_rate + "%");
                mCountText.setText(getMyTaskResponse.data.cnt);
                mCompleteText.setText(getMyTaskResponse.data.question_total);
            }
            adapter.addAll(getMyTaskResponse.data.list);
            // An empty page stops paging, and an empty adapter after either branch shows the empty
            // view.
            if(getMyTaskResponse.data.list.size()<=0){
                adapter.stopMore();
            }
        }else{
            showToast(getMyTaskResponse.msg);
        }
        if(adapter.getCount()==0){
            recyclerView.showEmpty();
        }
    }


    @Override
    public void getMyTaskErrorCallback() {
        recyclerView.setRefreshing(false);
        // On a failed call, rows already shown stay; an empty list shows the empty view after 500
        // ms.
        if(adapter.getCount()==0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            },500);
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page of the request built by onRefresh; for example, the first load-more
        // after a refresh goes from page 1 to 2.
        getMyTaskRequest.page +=1;
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateEvent event){
        // selectIndex is stored before the type check, so the window reopens on the last picked
        // index even when the event's type differs.
        selectIndex = event.dateIndex;
        if(event.type == type){
            mTime = StringUtils.dealSelectedDate(event.dateIndex);
            dateTitle(event.dateIndex);
            onRefresh();
        }
    }

    /**
     * A new window is made on each tap, starting at selectIndex and given this screen's type. It
     * is shown at the bottom centre of the parent view.
     */
    private void showPopDate() {
        mDatePop = new SelectDateWindow(this,selectIndex);
        mDatePop.type = type;
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Index 0 gives the last-7-days label, 1 the last-30-days label, and any other index the all
     * label. mDateTitle comes from the list header, so this must run after that header is created.
     */
    private void dateTitle(int index){
        String dateString = "全部";
        switch (index){
            case 0:
                dateString = "最近7天";
                break;
            case 1:
                dateString = "最近30天";
                break;

        }
        mDateTitle.setText(dateString);
    }

}
