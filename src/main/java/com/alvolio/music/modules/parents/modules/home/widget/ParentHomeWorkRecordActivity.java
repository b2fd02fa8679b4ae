/*
 * Lists a child's homework practice records for a parent, page by page, in an EasyRecyclerView
 * with pull-to-refresh and load-more. initPresenter creates the presenter and the reusable
 * request. initData reads the current student's ids, creates the list and adapter and asks for the
 * first page. Results arrive in getParentHomeWorkCallback, which appends them to homeworkBeanList,
 * refills the adapter and keeps the last item's id as the cursor for the next page. Tapping a row
 * opens the analysis screen for that record; tapping its remark button shows the teacher's remark
 * in a single-confirm dialog.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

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
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.modules.myHomeWork.mapper.ParentPracticePerformanceBeanMapper;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.parents.modules.home.adapter.PHomeWorkRecordAdapter;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;
import com.alvolio.music.modules.parents.modules.home.presenter.IParentHomeWorkPresenter;
import com.alvolio.music.modules.parents.modules.home.presenter.impl.ParentHomeWorkPresenterImpl;
import com.alvolio.music.modules.parents.modules.home.request.ParentHomeWorkRequest;
import com.alvolio.music.modules.parents.modules.home.response.ParentHomeWorkResponse;
import com.alvolio.music.modules.parents.modules.home.view.ParentHomeWorkView;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentHomeWorkRecordActivity extends ParentBaseActivity implements ParentHomeWorkView,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        PHomeWorkRecordAdapter.OnReMarkButtonClickListener, DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    int school_id;
    int student_id;

    /**
     * Paging cursor: the id of the last loaded record, with 0 meaning the first page.
     */
    int last_id = 0;

    IParentHomeWorkPresenter presenter;
    ParentHomeWorkRequest request;
    PHomeWorkRecordAdapter adapter;

    /**
     * Every record loaded so far across pages; the adapter is always refilled from this list.
     */
    List<HomeWorkBean> homeworkBeanList;

    /**
     * Dialog tag used both when showing the remark dialog and when matching its confirm click.
     */
    public static final String PHOMEWORK = "PHOMEWORK";

    /**
     * Holds only the most recently shown remark dialog, which onConfirmClick dismisses.
     */
    private DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;

    @Override
    protected void initView() {
        super.initView();

        // Needs adapter to have been created by initData before this runs, or
        // setAdapterWithProgress and setMore get null.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark
                , R.color.colorPrimaryLight, R.color.colorAccent);
        // Reaching the end of the list calls this activity's onLoadMore; view_nomore is shown
        // after stopMore.
        adapter.setMore(R.layout.view_more, ParentHomeWorkRecordActivity.this);
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnReMarkButtonClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped record is mapped into a parcelable performance bean and passed to the
                // analysis screen along with its homework, record and practice ids.
                PracticePerformance.PracticePerformanceBean p = ParentPracticePerformanceBeanMapper.mapper(adapter.getItem(position));
                Bundle bundle = new Bundle();
                bundle.putParcelable("flag", p);
                bundle.putString("homeworkId", adapter.getItem(position).homeworks_id);
                bundle.putString("recordId", adapter.getItem(position).homeworks_record_id);
                bundle.putString("practice_id", adapter.getItem(position).id);
                bundle.putInt("type", 1007);
                // Tells the analysis screen it was opened from the parent side.
                bundle.putInt(ParentType.FROM_TYPE, ParentType.FROM_P);
                toActivity(AnalysisActicity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Without a current student both ids stay 0 and the request is sent with them.
        if (AppContext.getInstance().getCurrStudent() != null) {
            student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        }
        homeworkBeanList = new ArrayList<>();
        adapter = new PHomeWorkRecordAdapter(this);
        // Uses the request and presenter built in initPresenter, so that must have run first;
        // last_id 0 asks for the first page.
        request.last_id = last_id;
        request.type = 2;
        request.school_id = school_id;
        request.student_id = student_id;
        presenter.getParentHomeWork(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_parent_home_work_record);
    }

    @Override
    public void initPresenter() {

        presenter = new ParentHomeWorkPresenterImpl(this);
        request = new ParentHomeWorkRequest();
    }


    @Override
    public void getParentHomeWorkCallback(ParentHomeWorkResponse parentHomeWorkResponse) {
        // The refresh spinner is stopped for every response, including null ones.
        recyclerView.setRefreshing(false);
        if (parentHomeWorkResponse != null) {
            // A non-empty page is appended and the adapter is cleared and refilled with the whole
            // list. If the last record's id is "57", last_id becomes 57 and the next load-more
            // asks for records after it.
            if (parentHomeWorkResponse.data != null && parentHomeWorkResponse.data.size() > 0) {
                homeworkBeanList.addAll(parentHomeWorkResponse.data);
                adapter.clear();
                adapter.addAll(homeworkBeanList);
                last_id = StringUtils.parseInt(homeworkBeanList.get(homeworkBeanList.size() - 1).getId());
            } else {
                // An empty page ends paging: the adapter stops asking for more and shows the
                // no-more view.
                adapter.stopMore();
            }
        }
        // The empty view appears only when nothing has been loaded at all, so an empty later page
        // keeps the rows already shown.
        if (homeworkBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getParentHomeWorkError() {
        recyclerView.setRefreshing(false);
        // On error, records already loaded stay visible; only an empty list switches to the empty
        // view.
        if (homeworkBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        // Resends the same request with the current cursor; the callback does the appending.
        request.last_id = last_id;
        request.type = 2;
        request.school_id = school_id;
        request.student_id = student_id;
        presenter.getParentHomeWork(request);
    }

    @Override
    public void onRefresh() {
        // Clearing the list and resetting the cursor makes the next callback replace the adapter's
        // rows with a fresh first page.
        homeworkBeanList.clear();
        last_id = 0;
        request.last_id = last_id;
        request.type = 2;
        request.school_id = school_id;
        request.student_id = student_id;
        presenter.getParentHomeWork(request);
    }

    @Override
    public void onRemarkButtonClick(int position) {
        // built per click so the dialog shows the remark of the clicked item
        dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance(adapter.getItem(position).contents, "老师评语", "确定");
        dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);
        // Shown under the PHOMEWORK tag so onConfirmClick can recognise it.
        DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm, PHOMEWORK);
    }

    @Override
    public void onConfirmClick(String tag) {
        // Only the PHOMEWORK tag dismisses the stored dialog; other tags are left to the base
        // class alone.
        super.onConfirmClick(tag);
        switch (tag) {
            case PHOMEWORK:
                dialogFragmentWithSingleConfirm.dismiss();
                break;
        }
    }
}
