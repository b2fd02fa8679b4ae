/*
 * Shows a paged list of a child's records in one EasyRecyclerView, choosing from the int type
 * argument between a page-numbered practice query (1004) and a last_id-cursor exam query (1005).
 * initData reads the current student's ids and builds the adapter, presenters and reusable
 * requests, which initView and initEvent then use, so it must run before them. Refresh, swipe and
 * load-more all go through getData, and the presenter callbacks append results to
 * mParentPracticeBeanList, which the adapter mirrors. Tapping a row opens AnalysisActicity,
 * directly for practice records and only after an extra analysis request for exam records.
 */
package com.alvolio.music.modules.parents.modules.myChild.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.adapter.ParentPracticePerformanceAdapter;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentPracticeBean;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetParentExamRecordPersenter;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetParentPracticeRecordPersenter;
import com.alvolio.music.modules.parents.modules.myChild.view.IParentGetExamRecordView;
import com.alvolio.music.modules.parents.modules.myChild.view.IParentGetPracticeRecordView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentExamRecordRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentPracticeRecordRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentSimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.PracticeExamAnalyzeResponse;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.presenter.IPerformanceAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.PerformanceAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习记录  考试记录
 */
public class ParentRecordFragment extends StudentBaseFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IParentGetExamRecordView, IParentGetPracticeRecordView, IPerformanceAnalysisView {

    /**
     * Reused for every exam request; only last_id, school_id and student_id are rewritten before
     * each call.
     */
    ParentExamRecordRequest mExamRecordRequest;

    int m_student_id;
    GetParentExamRecordPersenter mGetParentExamRecordPersenter;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    GetParentPracticeRecordPersenter mPracticeRecordPersenter;
    int student_id;
    int school_id;
    private ParentPracticePerformanceAdapter practicePerformanceAdapter;
    /**
     * Paging state: last_id is the exam cursor, reset to 0 on refresh and then set to the id of
     * the last loaded record; page is the practice page number, reset to 1 and advanced after each
     * non-empty page.
     */
    int last_id = 0;
    int page = 1;
    ParentPracticeRecordRequest mPracticeRecordRequest;
    /**
     * Row tapped in exam mode, stored before the analysis request so that
     * testResultAnalyzeCallback can find the same item when the reply arrives.
     */
    private int click_position;
    private IPerformanceAnalysisPresenter iPerformanceAnalysisPresenter;

    /**
     * Every record loaded since the last refresh; the adapter is rebuilt from this list after each
     * page, and its size decides whether the empty view is shown.
     */
    List<ParentPracticeBean> mParentPracticeBeanList = new ArrayList<>();
    private int type;

    /**
     * initData reads the type argument; only 1004 and 1005 trigger loading or item actions, so any
     * other value leaves the list unfilled.
     */
    public static ParentRecordFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ParentRecordFragment fragment = new ParentRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_record;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        // Both modes first copy the row into a PracticePerformanceBean; the practice case
        // navigates at once, while the exam case defers navigation to testResultAnalyzeCallback.
        practicePerformanceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ParentPracticeBean parentPracticeBean = practicePerformanceAdapter.getItem(position);
                PracticePerformance.PracticePerformanceBean p = new PracticePerformance.PracticePerformanceBean();
                mergeBean(parentPracticeBean, p);
                switch (type) {
                    case 1004:
                        Bundle bundle = new Bundle();
                        bundle.putInt(ParentType.FROM_TYPE, ParentType.FROM_P_RECORD_PRACTICE);
                        bundle.putParcelable("flag", p);
                        bundle.putInt("type", type);
                        toActivity(AnalysisActicity.class, bundle);
                        break;
                    case 1005:
                        ParentExamRecordResultRequest parentExamRecordResultRequest = new ParentExamRecordResultRequest();
                        // The exam analysis is requested by the row's record id, not by its own
                        // id.
                        parentExamRecordResultRequest.record_id = StringUtils.parseInt(parentPracticeBean.getRecord_id());
                        click_position = position;
                        parentExamRecordResultRequest.school_id = school_id;
                        parentExamRecordResultRequest.student_id = student_id;
                        parentExamRecordResultRequest.m_student_id = m_student_id;
                        iPerformanceAnalysisPresenter.testParentResultAnalyze(parentExamRecordResultRequest);
                        break;
                }
            }
        });
    }

    /**
     * Copies the fields that AnalysisActicity receives, turning avg_accuracy into text by string
     * concatenation and stype into an int through StringUtils.parseInt; for an exam row the caller
     * afterwards replaces id with the record id.
     */
    private void mergeBean(ParentPracticeBean parentPracticeBean, PracticePerformance.PracticePerformanceBean p) {
        p.name = parentPracticeBean.getName();
        p.avg_accuracy = parentPracticeBean.getAvg_accuracy() + "";
        p.create_time = parentPracticeBean.getCreate_time();
        p.id = parentPracticeBean.getId();
        p.score = parentPracticeBean.getScore();
        p.used_time = parentPracticeBean.getUsed_time();
        p.stype = StringUtils.parseInt(parentPracticeBean.getStype());
    }

    @Override
    public void initData() {
        iPerformanceAnalysisPresenter = new PerformanceAnalysisPresenterImpl(this);
        // Without a current student, m_student_id, student_id and school_id all stay 0, and
        // getExamData and getPracticeData then show the empty view instead of sending a request.
        if (AppContext.getInstance().getCurrStudent() != null) {
            m_student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
            student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);

        }
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance or otherwise be given a type argument.
        type = getArguments().getInt("type");
        // The adapter is created here, before initView attaches it and initEvent sets its click
        // listener.
        practicePerformanceAdapter = new ParentPracticePerformanceAdapter(mActivity, type);
        mExamRecordRequest = new ParentExamRecordRequest();
        mGetParentExamRecordPersenter = new GetParentExamRecordPersenter(this);

        mPracticeRecordPersenter = new GetParentPracticeRecordPersenter(this);
        mPracticeRecordRequest = new ParentPracticeRecordRequest();

    }

    private void getData() {
        switch (type) {
            case 1004:
                getPracticeData();
                break;
            case 1005:
                getExamData();
                break;
        }
    }

    /**
     * With school_id 0 no request is sent; the empty view appears only if nothing is already
     * listed.
     */
    private void getExamData() {
        if (school_id == 0) {
            if (mParentPracticeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }

        } else {
            // Sends the cursor from the previous page, which is 0 on the first request after a
            // refresh.
            mExamRecordRequest.last_id = last_id;
            mExamRecordRequest.school_id = school_id;
            mExamRecordRequest.student_id = student_id;
            mGetParentExamRecordPersenter.getParentExamRecordModel(mExamRecordRequest);
        }
    }

    private void getPracticeData() {
        if (m_student_id == 0) {
            if (mParentPracticeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }

        } else {
            mPracticeRecordRequest.m_student_id = m_student_id;
            // onRefresh resets page to 1, and only a non-empty callback advances it, so a failed
            // request is retried with the same page next time.
            mPracticeRecordRequest.page = page;
            mPracticeRecordPersenter.getParentPracticeRecordModel(mPracticeRecordRequest);
        }
    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(practicePerformanceAdapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore and thus getData with the current page or cursor.
        practicePerformanceAdapter.setMore(R.layout.view_more, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs as a refresh, so paging state is reset before the initial request.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onRefresh() {
        // Only the backing list is cleared here; the adapter keeps its old rows until a callback
        // replaces them or the empty view is shown.
        mParentPracticeBeanList.clear();
        switch (type) {
            case 1004:
                if (m_student_id == 0) {
                    // The toast only warns; getData still runs and then shows the empty view
                    // because m_student_id is 0.
                    Toast.makeText(mActivity, "孩子还未在手机学生端注册", Toast.LENGTH_SHORT).show();
                }
                page = 1;
                break;
            case 1005:
                last_id = 0;
                break;
        }
        getData();
    }


    @Override
    public void getExamRecordCallBack(ParentRecordResponse recordResponse) {
        recyclerView.setRefreshing(false);

        // A non-zero code is treated as failure: msg is toasted, the adapter is left untouched,
        // and the empty view appears only if no rows are accumulated.
        if (recordResponse.code != 0) {
            showToast(recordResponse.msg);
            if (mParentPracticeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }
        } else {
            if (recordResponse != null) {
                if (recordResponse.data != null && recordResponse.data.size() > 0) {
                    // Appends the new page and then replaces the adapter contents with the whole
                    // accumulated list; for example, after pages of 10 and 8 rows the adapter
                    // holds all 18.
                    mParentPracticeBeanList.addAll(recordResponse.data);
                    practicePerformanceAdapter.clear();
                    practicePerformanceAdapter.addAll(mParentPracticeBeanList);
                    // The next cursor is the id of the last accumulated record, so if that row's
                    // id is "57" the next request sends last_id 57.
                    last_id = StringUtils.parseInt(mParentPracticeBeanList.get(mParentPracticeBeanList.size() - 1).getId());
                } else {
                    // An empty page ends paging: the load-more footer is stopped and last_id stays
                    // as it was.
                    practicePerformanceAdapter.stopMore();
                }
            }
            if (mParentPracticeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void getExamRecordError() {
        // On a request error the paging state is untouched, so the next load retries the same
        // cursor.
        recyclerView.setRefreshing(false);

        if (mParentPracticeBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }

    }

    @Override
    public void getPracticeRecordCallBack(ParentRecordResponse recordResponse) {
        recyclerView.setRefreshing(false);

        if (recordResponse.code != 0) {
            showToast(recordResponse.msg);
            if (mParentPracticeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }
        } else {
            if (recordResponse != null) {
                if (recordResponse.data != null && recordResponse.data.size() > 0) {
                    mParentPracticeBeanList.addAll(recordResponse.data);
                    practicePerformanceAdapter.clear();
                    practicePerformanceAdapter.addAll(mParentPracticeBeanList);
                    // Advanced only after a non-empty page: loading page 1 with rows moves page to
                    // 2 for the next onLoadMore.
                    page++;
                } else {
                    practicePerformanceAdapter.stopMore();
                }
            }
            if (mParentPracticeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void getPracticeRecordError() {
        recyclerView.setRefreshing(false);
        // As with exam errors, page is left as it was and the loaded rows stay visible.
        if (mParentPracticeBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }

    }

    @Override
    public void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {

    }

    @Override
    public void loadPracticeRecordCallback(LoadPracticeRecordResponse loadPracticeRecordResponse) {

    }

    @Override
    public void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getParentSimulationAllQuestionAnalyzeCallback(PracticeExamAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getParentSimulationAllAllQuestionAnalyzeCallback(ParentSimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    /**
     * Reply to the exam-row request sent from initEvent; on success it re-reads the row at
     * click_position, so the list must be unchanged since the tap for the same record to open.
     */
    @Override
    public void testResultAnalyzeCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {

        if (performanceAnalysisResponse.code != 0) {
            showToast(performanceAnalysisResponse.msg);
        } else {
            ParentPracticeBean parentPracticeBean = practicePerformanceAdapter.getItem(click_position);
            PracticePerformance.PracticePerformanceBean p = new PracticePerformance.PracticePerformanceBean();
            mergeBean(parentPracticeBean, p);
            Bundle bundle = new Bundle();
            // Here id becomes the record id, whereas the practice path passes the row's own id.
            p.id = parentPracticeBean.getRecord_id();
            bundle.putInt(ParentType.FROM_TYPE, ParentType.FROM_P_RECORD_SIMULATION);
            bundle.putParcelable("flag", p);
            bundle.putInt("type", type);
            toActivity(AnalysisActicity.class, bundle);
        }

    }
}
