/*
 * Shows one exam paper's class ranking in a list. It reads the paper id and title from the
 * launching intent and asks the presenter for the ranking. The presenter answers through the
 * detail callbacks. On success those callbacks replace the adapter's contents. When nothing is
 * loaded they switch the list to its empty view. The paper-list callbacks of the shared view
 * interface do nothing here.
 */
package com.alvolio.music.modules.simulation.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.simulation.adapter.ExamBillDetailAdapter;
import com.alvolio.music.modules.simulation.presenter.GetExamBillPresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamBillView;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;

/**
 * 班级排名 of one paper (GETEXAMBILLDETAIL); started by ExamBillActivity with {paper_id, name}.
 */
public class ExamBillDetailActivity extends StudentBaseActivity implements IGetExamBillView {

    private EasyRecyclerView recyclerView;
    private ExamBillDetailAdapter adapter;
    private GetExamBillPresenterImpl getExamBillPresenter;
    private GetExamBillRequest request;
    private String name;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_bill);
    }

    @Override
    public void initPresenter() {
        getExamBillPresenter = new GetExamBillPresenterImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry a Bundle under "bundle". If paper_id is absent, getInt yields 0
        // and that id is requested.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        request = new GetExamBillRequest();
        request.paper_id = bundle.getInt("paper_id");
        name = bundle.getString("name");
        // The adapter is built here so that initView can attach it to the list.
        adapter = new ExamBillDetailAdapter(this);
        // The answer arrives in getExamBillDetailCallBack or getExamBillDetailError.
        getExamBillPresenter.getExamBillDetail(request);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_title)).setText(name);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setAdapterWithProgress shows a progress state until the adapter gets items or showEmpty
        // is called.
        recyclerView.setAdapterWithProgress(adapter);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void getExamBillDetailCallBack(GetExamBillDetailResponse response) {
        // A code of 0 means success. The new ranking then replaces whatever the adapter held
        // before, so a repeated answer does not duplicate rows.
        if (response != null && response.code == 0) {
            adapter.clear();
            adapter.addAll(response.data);
        } else if (response != null) {
            showToast(response.msg);
        }
        // Runs after success and failure alike, so an empty ranking or a failure with no earlier
        // rows ends on the empty view.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getExamBillDetailError() {
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    /**
     * This screen only requests the ranking, so the paper-list callbacks required by
     * IGetExamBillView are left empty.
     */
    @Override
    public void getExamBillCallBack(GetExamBillResponse response) {
    }

    @Override
    public void getExamBillError() {
    }
}
