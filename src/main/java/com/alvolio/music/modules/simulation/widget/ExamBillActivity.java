/*
 * Screen listing exam bills. The presenter loads them with a single reused request, and
 * getExamBillCallBack replaces the adapter's rows with the response data. Tapping a row opens
 * ExamBillDetailActivity for that row's system paper. initPresenter must run before initData,
 * which sends the first request. initData must run before initView and initEvent, which both use
 * the adapter it creates.
 */
package com.alvolio.music.modules.simulation.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.simulation.adapter.ExamBillAdapter;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;
import com.alvolio.music.modules.simulation.presenter.GetExamBillPresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamBillView;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;

import java.util.ArrayList;
import java.util.List;

public class ExamBillActivity extends StudentBaseActivity implements IGetExamBillView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private List<ExamBillBean> examBillBeanList = new ArrayList<>();

    private ExamBillAdapter adapter;
    GetExamBillRequest getExamBillRequest;

    GetExamBillPresenterImpl getExamBillPresenter;

    @Override
    protected void initEvent() {
        // The detail screen receives the paper id as the int paper_id and the paper's name as
        // name.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("paper_id", Integer.valueOf(adapter.getItem(position).getSystem_paper_id()));
                bundle.putString("name", adapter.getItem(position).getSystem_paper_name());
                toActivity(ExamBillDetailActivity.class, bundle);
            }
        });
        // Pull-to-refresh re-sends the same request object built in initData.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExamBillPresenter.getExamBill(getExamBillRequest);

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter is created here because initView attaches it and initEvent registers its
        // click listener.
        adapter = new ExamBillAdapter(this);
        //初始化请求数据
        getExamBillRequest = new GetExamBillRequest();
        // First load of the bill list; the reply arrives in getExamBillCallBack or
        // getExamBillError.
        getExamBillPresenter.getExamBill(getExamBillRequest);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_bill);
    }

    @Override
    public void initPresenter() {
        // The presenter is created here so it exists when initData calls getExamBill.
        getExamBillPresenter = new GetExamBillPresenterImpl(this);
    }


    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorPrimaryLight,
                R.color.colorAccent);
    }

    @Override
    public void getExamBillCallBack(GetExamBillResponse response) {
        hideProgress();
        // A null response leaves the current rows; otherwise clear then addAll replaces them
        // rather than appending.
        if (response != null) {
            adapter.clear();
            adapter.addAll(response.data);
        }

    }

    @Override
    public void getExamBillError() {
        hideProgress();
        // The empty view appears only when the adapter holds no rows, so a failed refresh keeps
        // earlier data visible.
        if (adapter.getCount() <= 0) {
            recyclerView.showEmpty();
        }

    }

    @Override
    public void getExamBillDetailCallBack(GetExamBillDetailResponse response) {

    }

    @Override
    public void getExamBillDetailError() {

    }
}
