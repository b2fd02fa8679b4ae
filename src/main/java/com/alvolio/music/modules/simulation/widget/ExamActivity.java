/*
 * Screen listing simulated exam papers. The presenter fetches the list, and getExamDataCallBack
 * replaces the adapter's rows with the response data. Tapping a row sends a resource request for
 * that paper's id. getExamResourceCallBack then either shows the server message or opens
 * TestingActivity with the questions. initPresenter must run before initData, which sends the
 * first request. initData must run before initView and initEvent, because both use the adapter it
 * creates.
 */
package com.alvolio.music.modules.simulation.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.adapter.ExamAdapter;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.modules.simulation.presenter.GetExamPackagePresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamView;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试试卷列表
 */

public class ExamActivity extends StudentBaseActivity implements IGetExamView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private List<ExamBean> examBillBeanList = new ArrayList<>();

    private ExamAdapter adapter;
    /**
     * One request object serves the first load, every pull-to-refresh and every onResume reload;
     * it is created in initData.
     */
    GetExamRequest request;

    GetExamPackagePresenterImpl getExamPackagePresenter;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    View view;

    @Override
    protected void initEvent() {
        // Pull-to-refresh re-sends the same list request. Both the success and error callbacks
        // stop the refresh spinner.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExamPackagePresenter.getExamPackage(request);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The progress dialog is hidden again in getExamResourceCallBack or
                // getExamResourceError.
                showProgress("正在获取考试资源...");
                GetExamResourceRequest getExamResourceRequest = new GetExamResourceRequest();
                getExamResourceRequest.paper_id = Integer.valueOf(adapter.getItem(position).getId());
                getExamPackagePresenter.getExamPackageResource(getExamResourceRequest);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("模拟考试");
        // The adapter is created here because initView attaches it and initEvent registers its
        // click listener.
        adapter = new ExamAdapter(this);
        //初始化请求数据
        request=new GetExamRequest();
        getExamPackagePresenter.getExamPackage(request);
        // The footer row opens VipActivity when tapped.
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                view = View.inflate(ExamActivity.this, R.layout.layout_foot_item_exam, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(VipActivity.class);
                    }
                });
                return view;
            }


            @Override
            public void onBindView(View headerView) {
                headerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_bill);
    }

    @Override
    public void initPresenter() {
        // The presenter is created here so it exists when initData calls getExamPackage.
        getExamPackagePresenter = new GetExamPackagePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh presenter is built and the list reloaded each time the screen returns to the
        // foreground.
        getExamPackagePresenter = new GetExamPackagePresenterImpl(this);
        getExamPackagePresenter.getExamPackage(request);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setAdapterWithProgress shows the list's progress state until the adapter gets data.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorPrimaryLight,
                R.color.colorAccent);
    }

    @Override
    public void getExamDataCallBack(GetExamPackageResponse response) {
        hideProgress();
        // Stopping the spinner here as well as in getExamDataError means a pull-to-refresh ends
        // whether the call succeeds or fails.
        recyclerView.setRefreshing(false);
        // A null response leaves the current rows in place.
        if (response != null) {
            // Clearing before addAll replaces the list, so a refresh does not append duplicate
            // rows.
            adapter.clear();
            adapter.addAll(response.data);
        }
    }

    @Override
    public void getExamDataError() {
        hideProgress();
        recyclerView.setRefreshing(false);
        // The empty view appears only when nothing was ever loaded. A failed refresh keeps the old
        // rows visible.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getExamResourceCallBack(LoadPracticeBeanResponse response) {
        hideProgress();

        // A non-zero code shows the server message. A zero code with no questions also shows the
        // message instead of opening an empty test.
        if (response.code == 0) {
            if (response.questions.size() == 0) {
                showToast(response.msg);
            } else {
                // The questions are wrapped in a LoadPracticesResponse.Data so they travel as one
                // Parcelable. TestingActivity gets the paper id as the string practice_id and the
                // SIMULATION entry type.
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                d.questions = response.questions;
                bundle.putString("practice_id", String.valueOf(response.paper_id));
                bundle.putInt("type", ComeInTypeConstants.SIMULATION);
                bundle.putParcelable("questions",d);
                toActivity(TestingActivity.class, bundle);
            }
        } else {
            showToast(response.msg);
        }
    }

    @Override
    public void getExamResourceError() {
        // On failure only the progress dialog is dismissed, and the user stays on the list.
        hideProgress();

    }

}
