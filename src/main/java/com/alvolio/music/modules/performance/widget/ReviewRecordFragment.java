/*
 * Lists a student's review records in a paged, pull-to-refresh list with a header that summarises
 * accuracy, review count and completed questions. A refresh resets the shared request to page 1
 * and fetches, while load-more bumps the page. The list callback refills the header and clears the
 * list only for page 1, appends each page's items, and the error callback undoes a failed page
 * bump. Tapping an item requests that review's result and, on success, opens the analysis screen.
 * Date change events update the time filter, header title and the host's saved picker index, then
 * refresh.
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
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.ChangeDateEvent;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.performance.adapter.ReviewRecordAdapter;
import com.alvolio.music.modules.performance.presenter.GetReviewListPresenterImpl;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.ReviewAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.view.IReviewListView;
import com.alvolio.music.modules.performance.vo.request.GetReviewListRequest;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class ReviewRecordFragment extends StudentBaseFragment implements IReviewListView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IReviewAnalysisView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private GetReviewListPresenterImpl iPerformancePresenter;
    private ReviewRecordAdapter practicePerformanceAdapter;
    /**
     * 1008 marks the review list; only for that value is testType read from the arguments.
     */
    private int type;
    private String testType;
    /**
     * Time filter copied into each request; starts at 3 and is replaced by
     * StringUtils.dealSelectedDate after a matching date change.
     */
    private int time = 3;
    private TextView mDateTitle;
    private ChildBean mChildBean;
    /**
     * One request object is reused by refresh and load-more so page and time carry between calls;
     * it is created on the first refresh.
     */
    private GetReviewListRequest loadTestResultRequest;
    private IReviewAnalysisPresenter iReviewAnalysisPresenter;
    /**
     * Id of the last tapped item, kept so getReviewResultCallback can pass it to the analysis
     * screen.
     */
    private String practice_id;
    private TextView mAccuracyText;
    private TextView mCountText;
    private TextView mCompleteText;

    public static ReviewRecordFragment newInstance(int type, String testType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // An empty test type is left out of the arguments, so getString later returns null for it.
        if (!StringUtils.isEmpty(testType)) {
            args.putString("testType", testType);
        }
        ReviewRecordFragment fragment = new ReviewRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_review_record;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        // Relies on initData having already created the adapter and both presenters.
        practicePerformanceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetUtils.isNetworkConnected(mActivity)) {
                    showProgress("请稍等");
                    // Student and practice ids are parsed to ints for the request; the answer
                    // arrives in getReviewResultCallback.
                    practice_id = practicePerformanceAdapter.getItem(position).getId();
                    iReviewAnalysisPresenter.getReviewResult(new GetReviewResultRequest(StringUtils.parseInt(mChildBean.m_student_id), StringUtils.parseInt(practice_id)));
                } else {
                    showToast("请连接网络");
                }
            }
        });
    }

    @Override
    public void initData() {
        // The current student supplies the student id for both list and result requests.
        mChildBean = AppContext.getInstance().getCurrStudent();
        iReviewAnalysisPresenter = new ReviewAnalysisPresenterImpl(this);
        iPerformancePresenter = new GetReviewListPresenterImpl(this);
        type = getArguments().getInt("type");
        if (type == 1008) {
            testType = getArguments().getString("testType");
        }
        practicePerformanceAdapter = new ReviewRecordAdapter(mActivity, type);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(practicePerformanceAdapter);
        practicePerformanceAdapter.setMore(R.layout.view_more, this);
        practicePerformanceAdapter.setNoMore(R.layout.view_nomore);
        // The header's text views are captured when it is inflated so the list callback and
        // dateTitle can write to them later; onBindView leaves them as they are.
        practicePerformanceAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.title_performance, parent, false);
                mDateTitle = (TextView) view.findViewById(R.id.tv_homework_date);
                mAccuracyText = (TextView) view.findViewById(R.id.tv_average_accuracy);
                mCountText = (TextView) view.findViewById(R.id.tv_count);

                ((TextView) view.findViewById(R.id.tv_average_accuracy_title)).setText("正确率");
                ((TextView) view.findViewById(R.id.tv_count_title)).setText("复习次数");
                mCompleteText = (TextView) view.findViewById(R.id.tv_complete_num);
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
        if (NetUtils.isNetworkConnected(ReviewRecordFragment.this.getContext())) {
            recyclerView.setRefreshing(false);
            // The first load waits 500 ms, then shows the refresh indicator and lets onRefresh
            // build and send the page 1 request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.startRefresh();
                    onRefresh();
                }
            }, 500);
        } else {
            // Offline, no request is sent and only the empty view appears.
            recyclerView.showEmpty();
        }
    }

    @Override
    public void loadReviewListCallback(ReviewListResponse response) {
        recyclerView.setRefreshing(false);
        if (response.code == 0) {
            ReviewListResponse.DataBean.CountData countData = response.getData().count_data;
            // Only page 1 clears the list and rewrites the summary; later pages just append. For
            // example, a refresh then two load-mores give page 1 cleared and filled, then pages 2
            // and 3 appended.
            if (loadTestResultRequest.page == 1) {
                practicePerformanceAdapter.clear();
                mAccuracyText.setText(countData.accuracy + "%");
                mCountText.setText(countData.review_num);
                mCompleteText.setText(countData.review_question_num);
            }
            practicePerformanceAdapter.addAll(response.getData().list);
        } else {
            // A non-zero code keeps the current items and only shows the server message.
            showToast(response.msg);
        }
        if (practicePerformanceAdapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void loadReviewListErrorCallback() {
        recyclerView.setRefreshing(false);
        // Rolls back the bump from onLoadMore so a retry asks for the same page: page 3 failing
        // returns it to 2, and the next load-more requests 3 again. Page 1 is never decremented.
        if (loadTestResultRequest.page > 1) {
            loadTestResultRequest.page = loadTestResultRequest.page - 1;
        }
        if (practicePerformanceAdapter.getCount() == 0) {
            // The empty view is shown after 500 ms, the same delay as the first load.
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
        // Assumes onRefresh has already created loadTestResultRequest.
        loadTestResultRequest.page = loadTestResultRequest.page + 1;
        iPerformancePresenter.getReviewList(loadTestResultRequest);
    }

    @Override
    public void onRefresh() {
        if (loadTestResultRequest == null) {
            // The first refresh builds the request for the current student; later refreshes reuse
            // it and only reset the page to 1.
            loadTestResultRequest = new GetReviewListRequest(StringUtils.parseInt(mChildBean.m_student_id), 0, 1, time);
        } else {
            loadTestResultRequest.page = 1;
        }
        // Copied on every refresh so a time chosen in dateChangeEvent reaches the request.
        loadTestResultRequest.time = time;
        iPerformancePresenter.getReviewList(loadTestResultRequest);
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateEvent changeDateEvent) {
        // Assumes the host is ReviewRecordActivity; the index is saved there so the next date
        // window opens on it.
        ReviewRecordActivity activity = (ReviewRecordActivity) getActivity();
        if (changeDateEvent.type == 1) {
            activity.selectIndex1 = changeDateEvent.dateIndex;
        } else {
            activity.selectIndex2 = changeDateEvent.dateIndex;
        }
        // Only events whose type equals this fragment's parsed test type reload; with test type
        // "1", type 1 events refresh and other types only store their index.
        if (changeDateEvent.type == StringUtils.parseInt(testType)) {
            time = StringUtils.dealSelectedDate(changeDateEvent.dateIndex);
            dateTitle(changeDateEvent.dateIndex);
            onRefresh();
        }
    }

    private void dateTitle(int index) {
        String dateString = "全部";
        // Index 0 gives the last 7 days label, 1 the last 30 days label, and any other index keeps
        // the all label.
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

    @Override
    public void getReviewResultCallback(GetReviewResultResponse getReviewResultResponse) {
        // On success, opens the analysis screen with type 1008, the tapped practice id, empty
        // homework and record ids, and the serialized result data.
        if (getReviewResultResponse.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("practice_id", practice_id);
            bundle.putString("homeworkId", "");
            bundle.putString("recordId", "");
            bundle.putInt("type", 1008);
            bundle.putSerializable("data", getReviewResultResponse.data);
            toActivity(AnalysisActicity.class, bundle);
        } else {
            showToast(getReviewResultResponse.msg);
        }
    }

    @Override
    public void getReviewResultCallback(ReviewErrorAnalysisResponse reviewErrorAnalysisResponse) {
    }

    @Override
    public void getReviewAnalysisError() {
    }
}
