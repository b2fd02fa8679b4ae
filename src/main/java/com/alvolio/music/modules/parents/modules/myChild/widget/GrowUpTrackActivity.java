/*
 * Shows a paged list of the current student's growth-track records, loaded through
 * GetChildTrackPersenter with one reused ChildTrackRequest. Each reply is appended to
 * growUpTrackBeanList, the adapter is refilled from that list, and page counts the non-empty pages
 * received so far, which also makes it the next page to ask for. Pull-to-refresh starts again from
 * page 0, and the loadingMore and refreshQueued flags make a refresh wait for a pending load-more
 * reply, which is then dropped. Type 2 items open the analysis screen at once, while type 1 items
 * first call the performance-analysis presenter and open it from testResultAnalyzeCallback.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.adapter.GrowTrackAdapter;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpTrackBean;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetChildTrackPersenter;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetTrackView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildTrackRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GrowTrackResponse;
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

public class GrowUpTrackActivity extends ParentBaseActivity implements IGetTrackView, RecyclerArrayAdapter.OnLoadMoreListener, IPerformanceAnalysisView {
    /**
     * Created in initPresenter, and initData calls it, so initPresenter must run before initData.
     */
    public GetChildTrackPersenter persenter;
    /**
     * This field and the next two are filled from AppContext's current student and stay 0 when
     * there is none.
     */
    public int student_id;
    public int m_student_id;
    public int school_id;
    /**
     * Example: after two non-empty replies page is 2, so the next load-more asks for page 2. An
     * empty, null or failed reply leaves it unchanged.
     */
    public int page = 0;
    /**
     * Set only on a type 1 click and read back in testResultAnalyzeCallback to find the clicked
     * item again.
     */
    public int click_position;
    /**
     * One request object is reused for every call, and only its page is changed before each send.
     */
    public ChildTrackRequest request;
    private IPerformanceAnalysisPresenter iPerformanceAnalysisPresenter;
    /** True while a load-more request has not yet answered. */
    private boolean loadingMore;
    /** Set when a refresh waits for a pending load-more request to answer. */
    private boolean refreshQueued;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Refilled from growUpTrackBeanList after each non-empty page rather than receiving just the
     * new items.
     */
    GrowTrackAdapter adapter;
    /**
     * Holds every record loaded since the last refresh, and refreshTrack empties it.
     */
    List<GrowUpTrackBean> growUpTrackBeanList;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_track);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Colours cycled by the swipe-refresh spinner.
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Relies on adapter having been created in initData before this runs.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 0. The adapter is rebuilt from this list when the
                // response arrives. A pending load-more answers first and is then dropped.
                if (loadingMore) {
                    refreshQueued = true;
                    return;
                }
                refreshTrack();
            }
        });
        // Shows the view_more footer, and when it comes into view this activity's onLoadMore is
        // called.
        adapter.setMore(R.layout.view_more, this);
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean copies the item's fields, and avg_accuracy is also taken from the
                // score.
                GrowUpTrackBean growUpTrackBean = adapter.getItem(position);
                PracticePerformance.PracticePerformanceBean bean = new PracticePerformance.PracticePerformanceBean();
                bean.stype = growUpTrackBean.getType();
                bean.used_time = growUpTrackBean.getUsed_time();
                bean.score = growUpTrackBean.getScore();
                bean.id = growUpTrackBean.getId();
                bean.create_time = growUpTrackBean.getCreate_time();
                bean.avg_accuracy = growUpTrackBean.getScore();
                Bundle bundle = new Bundle();
                // Stored in the inherited type field as well as being switched on.
                type = growUpTrackBean.getType();
                // Type 1 needs a presenter round trip before navigating, type 2 navigates at once,
                // and any other type does nothing.
                switch (type) {
                    case 1:
                        ParentExamRecordResultRequest parentExamRecordResultRequest = new ParentExamRecordResultRequest();
                        // record_id arrives as a string and is parsed to an int for the request.
                        parentExamRecordResultRequest.record_id = StringUtils.parseInt(growUpTrackBean.getRecord_id());
                        click_position = position;
                        parentExamRecordResultRequest.school_id = school_id;
                        parentExamRecordResultRequest.m_student_id = m_student_id;
                        parentExamRecordResultRequest.student_id = student_id;
                        iPerformanceAnalysisPresenter.testParentResultAnalyze(parentExamRecordResultRequest);
                        break;
                    case 2:
                        // These extras, with type 1007 and source FROM_P, are what
                        // AnalysisActicity receives for a type 2 record.
                        bundle.putString("homeworkId", adapter.getItem(position).getHomeworks_id());
                        bundle.putString("recordId", adapter.getItem(position).getHomeworks_record_id());
                        bundle.putString("practice_id", adapter.getItem(position).getId());
                        bundle.putInt("type", 1007);
                        bundle.putInt(ParentType.FROM_TYPE, ParentType.FROM_P);
                        bundle.putParcelable("flag", bean);
                        toActivity(AnalysisActicity.class, bundle);
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        iPerformanceAnalysisPresenter = new PerformanceAnalysisPresenterImpl(this);
        // Without a current student the three ids keep their previous values, 0 on a new instance.
        if (AppContext.getInstance().getCurrStudent() != null) {
            student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            m_student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        }
        // An existing list is kept, so records already loaded are not lost here.
        if (growUpTrackBeanList == null) {
            growUpTrackBeanList = new ArrayList<>();
        }
        adapter = new GrowTrackAdapter(this);
        request = new ChildTrackRequest(student_id, school_id, page);
        // First load uses page 0, and the reply arrives in getChildTrackCallBack or
        // getChildTrackError.
        persenter.getChildTrack(request);
    }

    @Override
    public void initPresenter() {
        persenter = new GetChildTrackPersenter(this);
    }

    private void refreshTrack() {
        // The old rows stay visible until the reply refills the adapter from this now empty list.
        growUpTrackBeanList.clear();
        page = 0;
        request.page = page;
        persenter.getChildTrack(request);
    }

    /**
     * Called first by both reply handlers and clears loadingMore for any reply. It returns true
     * when a queued refresh was started, telling the caller to discard its reply. Example: the
     * footer asks for page 3, the user pulls to refresh and it is queued, the page 3 reply arrives
     * and is dropped, and a page 0 request goes out. That reply finds both flags false and is
     * handled normally.
     */
    private boolean runQueuedRefresh() {
        loadingMore = false;
        if (!refreshQueued) {
            return false;
        }
        refreshQueued = false;
        refreshTrack();
        return true;
    }

    @Override
    public void getChildTrackCallBack(GrowTrackResponse response) {
        if (runQueuedRefresh()) {
            return;
        }
        // Stops the refresh spinner for a reply from any source: the first load, a refresh or a
        // load-more.
        recyclerView.setRefreshing(false);
        if (response != null) {
            // Example: page 0 brings 10 records, so the list holds 10, the adapter shows 10 and
            // page becomes 1.
            if (response.data != null && response.data.size() > 0) {
                growUpTrackBeanList.addAll(response.data);
                adapter.clear();
                adapter.addAll(growUpTrackBeanList);
                page++;
            } else {
                // An empty page is taken to mean there is no more data, so the load-more footer
                // stops.
                adapter.stopMore();
            }
        }
        // The empty view is shown only when nothing at all has been loaded, not when a later page
        // is empty.
        if (growUpTrackBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getChildTrackError() {
        if (runQueuedRefresh()) {
            return;
        }
        // page is not advanced on error, so the next load-more asks for the same page again.
        recyclerView.setRefreshing(false);
        if (growUpTrackBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        // Set before sending so that a refresh pulled while this request is pending gets queued
        // instead of racing it.
        loadingMore = true;
        request.page = page;
        persenter.getChildTrack(request);
    }

    /**
     * Empty. This screen acts only on testResultAnalyzeCallback among the analysis callbacks.
     */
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
    public void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {
    }

    @Override
    public void testResultAnalyzeCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        // A non-zero code is treated as failure, and its msg is shown instead of navigating.
        if (performanceAnalysisResponse.code != 0) {
            showToast(performanceAnalysisResponse.msg);
        } else {
            // Uses the position saved on the type 1 click to get the same item back.
            GrowUpTrackBean growUpTrackBean = adapter.getItem(click_position);
            PracticePerformance.PracticePerformanceBean bean = new PracticePerformance.PracticePerformanceBean();
            bean.stype = growUpTrackBean.getType();
            bean.used_time = growUpTrackBean.getUsed_time();
            bean.score = growUpTrackBean.getScore();
            bean.id = growUpTrackBean.getId();
            bean.create_time = growUpTrackBean.getCreate_time();
            bean.avg_accuracy = growUpTrackBean.getScore();
            Bundle bundle = new Bundle();
            type = growUpTrackBean.getType();
            // Replaces the id copied above with the record id string, which is what this analysis
            // route carries.
            bean.id = (growUpTrackBean.getRecord_id());
            // Marks the source as FROM_P_RECORD_SIMULATION and sets type 1005, unlike the 1007 and
            // FROM_P used for type 2 items.
            bundle.putInt(ParentType.FROM_TYPE, ParentType.FROM_P_RECORD_SIMULATION);
            bundle.putParcelable("flag", bean);
            bundle.putInt("type", 1005);
            toActivity(AnalysisActicity.class, bundle);
        }
    }

    @Override
    public void getParentSimulationAllQuestionAnalyzeCallback(PracticeExamAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getParentSimulationAllAllQuestionAnalyzeCallback(ParentSimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }
}
