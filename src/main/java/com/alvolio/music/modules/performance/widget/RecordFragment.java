/*
 * Shows a paged, pull-to-refresh list of test results in an EasyRecyclerView, serving practice
 * (type 1), exam (type 2) and exam-record pages (type 1005 with a testType). initData builds the
 * presenter and adapter from the arguments. initView adds a header whose summary texts are filled
 * from page-1 responses, and initEvent opens AnalysisActicity for a tapped item when a network is
 * available. onRefresh builds or resets a LoadTestResultRequest at page 1 with the current time
 * filter, and onLoadMore advances the page. The presenter's callbacks append results or roll the
 * page back. A ChangeDateEvent stores the chosen date index on ExamRecordActivity, and for the
 * matching tab it changes the filter and reloads.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.ChangeDateEvent;
import com.alvolio.music.modules.performance.adapter.PracticePerformanceAdapter;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.presenter.IPerformancePresenter;
import com.alvolio.music.modules.performance.presenter.PerformancePresenterImpl;
import com.alvolio.music.modules.performance.view.IPerformanceView;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;
import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class RecordFragment extends StudentBaseFragment implements IPerformanceView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private IPerformancePresenter iPerformancePresenter;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private PracticePerformanceAdapter practicePerformanceAdapter;
    private LoadTestResultRequest loadTestResultRequest;
    private TextView mAccuracyText; //及格率
    private TextView mCompleteText; //完成题数
    private TextView mCountText;    //考试次数
    private TextView mDateTitle;    //全部时间
    /**
     * Time filter sent with every request. It starts at 3 and is replaced by
     * StringUtils.dealSelectedDate when a date index is chosen.
     */
    private int time = 3;
    /**
     * Read from the arguments only for type 1005, so it stays null for the practice and exam
     * pages.
     */
    private String testType;
    private int type;


    /**
     * A null or empty testType is not stored, so initData later reads it back as null.
     */
    public static RecordFragment newInstance(int type, String testType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if(!StringUtils.isEmpty(testType))
            bundle.putString("testType", testType);
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initEvent() {
        // This fragment handles pull-to-refresh through onRefresh.
        recyclerView.setRefreshListener(this);
        practicePerformanceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checked on every tap; offline taps show a toast and open nothing.
                if (NetUtils.isNetworkConnected(mActivity)) {
                    PracticePerformance.PracticePerformanceBean p = practicePerformanceAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    // The screen opened also receives this page's type, so it can tell practice,
                    // exam and exam-record items apart.
                    bundle.putParcelable("flag", p);
                    toActivity(AnalysisActicity.class, bundle);
                } else {
                    showToast("请连接网络");
                }
            }
        });
    }

    @Override
    public void initData() {
        iPerformancePresenter = new PerformancePresenterImpl(this);
        // The type from the arguments decides how the adapter renders items and which type string
        // a request sends.
        type = getArguments().getInt("type");
        if(type == 1005)
            testType = getArguments().getString("testType");
        // The adapter is created here, so initData must run before initView and initEvent, which
        // both use it.
        practicePerformanceAdapter = new PracticePerformanceAdapter(mActivity, type);


    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(practicePerformanceAdapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Registers this fragment as the load-more listener, which calls onLoadMore when the
        // footer view_more comes into view.
        practicePerformanceAdapter.setMore(R.layout.view_more, this);
        practicePerformanceAdapter.setNoMore(R.layout.view_nomore);

        // The header's text fields are cached when the header view is created and stay null until
        // then. loadTestResultCallback writes to them on page 1.
        practicePerformanceAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.title_performance, parent, false);

                mAccuracyText = (TextView) view.findViewById(R.id.tv_average_accuracy);
                mDateTitle = (TextView) view.findViewById(R.id.tv_homework_date);
                mCountText = (TextView) view.findViewById(R.id.tv_count);
                mCompleteText = (TextView) view.findViewById(R.id.tv_complete_num);

                ((TextView)view.findViewById(R.id.tv_average_accuracy_title)).setText("及格率");
                ((TextView)view.findViewById(R.id.tv_count_title)).setText("考试次数");
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When online, the spinner is reset and, 500 ms later, started again before onRefresh
        // issues the first request. When offline, the empty view is shown and no request is sent.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.setRefreshing(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.startRefresh();
                    onRefresh();
                }
            }, 500);
        } else {
            recyclerView.showEmpty();
        }

    }

    @Override
    public void loadTestResultCallback(LoadTestResultResponse loadTestResultResponse) {
        recyclerView.setRefreshing(false);
        // A code of 0 means success. Page 1 clears the list and refills the header totals, while
        // later pages only append.
        if (loadTestResultResponse.code == 0) {
            if (loadTestResultRequest.page == 1) {
                practicePerformanceAdapter.clear();
                mAccuracyText.setText(loadTestResultResponse.data.all_data.exam_pass_rate + "%");
                mCountText.setText(loadTestResultResponse.data.all_data.exam_num);
                mCompleteText.setText(loadTestResultResponse.data.all_data.exam_question_num);
            }
            practicePerformanceAdapter.addAll(loadTestResultResponse.data.list);
        } else {
            // A failed load-more steps the page back so the next attempt asks for the same page
            // again. For example, a failed page 3 returns to 2 and the next onLoadMore sends 3
            // again. The page never drops below 1.
            if (loadTestResultRequest.page > 1)
                loadTestResultRequest.page--;
            showToast(loadTestResultResponse.msg);
        }
        // Runs after both success and failure, so an empty result set or a failed first page both
        // show the empty view.
        if (practicePerformanceAdapter.getCount() == 0)
            recyclerView.showEmpty();

    }

    @Override
    public void loadTestResultErrorCallback() {
        recyclerView.setRefreshing(false);
        // The request is null only if no onRefresh has run yet, so the page rollback is skipped in
        // that case.
        if (loadTestResultRequest != null && loadTestResultRequest.page > 1)
            loadTestResultRequest.page--;
        if (practicePerformanceAdapter.getCount() == 0)
            recyclerView.showEmpty();
    }

    @Override
    public void onLoadMore() {
        // Requires onRefresh to have built the request first; it is never created here.
        loadTestResultRequest.page++;
        iPerformancePresenter.loadTestResult(loadTestResultRequest);
    }


    @Override
    public void onRefresh() {
        // With no child chosen (a student's login) these are the student's own records.
        ChildBean child = AppContext.getInstance().getCurrStudent();
        LoginInfo login = AppContext.getInstance().getLoginInfoFromDb();
        // With no child selected, the login info must exist, because its uid and school_id are
        // parsed instead.
        int student_id = StringUtils.parseInt(child != null ? child.m_student_id : login.uid);
        int school_id = StringUtils.parseInt(child != null ? child.school_id : login.school_id);
        // The request is built once and then reused. Later refreshes only reset the page to 1 and
        // reapply time, so the ids computed above take effect only on the first build.
        if (loadTestResultRequest == null) {
            if(type == 1004) {
            }
            if (type == 1005) {
            }
            // a student's records ask for the tab's type (1 practice, 2 exam, 1004, 1005)
            loadTestResultRequest = new LoadTestResultRequest(student_id, school_id, 1, child != null ? testType : String.valueOf(type));
        } else {
            loadTestResultRequest.page = 1;
        }
        // Reapplied on every refresh, so a new date filter is sent along with page 1.
        loadTestResultRequest.time = time;
        iPerformancePresenter.loadTestResult(loadTestResultRequest);

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void dateChangeEvent(ChangeDateEvent event) {
        // Requires the host to be ExamRecordActivity; under any other activity this cast throws
        // ClassCastException.
        ExamRecordActivity activity = (ExamRecordActivity)getActivity();
        // Event type 1 updates the school tab's saved index, and any other type updates the self
        // tab's index.
        if(event.type == 1) {
            activity.selectIndex1 = event.dateIndex;
        }else {
            activity.selectIndex2 = event.dateIndex;
        }
        // Only the fragment whose testType matches the event's type reloads. For example, an event
        // of type 2 reloads the page created with testType "2".
        if(event.type == StringUtils.parseInt(testType)) {
            time = StringUtils.dealSelectedDate(event.dateIndex);
            dateTitle(event.dateIndex);
            onRefresh();
        }
    }
    /**
     * Index 0 shows "最近7天" and index 1 shows "最近30天". Any other index keeps the default "全部".
     */
    private void dateTitle(int index) {
        String dateString = "全部";
        switch (index) {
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
