/*
 * Shows the student's past homework records as a pull-to-refresh, load-more list fed through
 * IMyHomeWorkPresenter. initData builds the adapter and calls onRefresh, which sets up one
 * GetMyTaskRequest from the login info with state 2. getMyTaskCallback appends each page and keeps
 * the last homeworks_id, and onLoadMore sends that value back as homework_id to fetch the next
 * page. Tapping a record opens AnalysisActicity with the record mapped to a
 * PracticePerformanceBean. A record's remark button shows the item's contents in a single-confirm
 * dialog.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.modules.myHomeWork.adapter.HomeWorkRecordAdapter;
import com.alvolio.music.modules.myHomeWork.mapper.PracticePerformanceBeanMapper;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class HomeWorkRecordActivity extends StudentBaseActivity implements IMyHomeWorkView,RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,HomeWorkRecordAdapter.OnReMarkButtonClickListener {


    private IMyHomeWorkPresenter iMyHomeWorkPresenter;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private HomeWorkRecordAdapter adapter;

    /**
     * Built on the first onRefresh and reused after that; only homework_id changes between
     * requests.
     */
    private GetMyTaskRequest getMyTaskRequest;
    /**
     * Paging cursor holding the homeworks_id of the last item received. Refresh does not reset it,
     * but the next non-empty page overwrites it.
     */
    private String lastMyHomeworkId;

    @Bind(R.id.tv_bound)
    TextView tv_bound;

    /**
     * Kept so that onConfirmClick can dismiss the dialog opened by onRemarkButtonClick.
     */
    private DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnReMarkButtonClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a connection no screen opens; only a toast is shown.
                if(NetUtils.isNetworkConnected(HomeWorkRecordActivity.this)){
                    // The mapper carries over only id, create_time and score, and score also fills
                    // avg_accuracy.
                    PracticePerformance.PracticePerformanceBean practicePerformance = PracticePerformanceBeanMapper.mapper(adapter.getItem(position));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("flag", practicePerformance);
                    bundle.putString("homeworkId", adapter.getItem(position).homeworks_id);
                    bundle.putString("recordId", adapter.getItem(position).homeworks_record_id);
                    bundle.putString("practice_id", adapter.getItem(position).id);
                    bundle.putInt("type",1007);
                    toActivity(AnalysisActicity.class, bundle);
                }else{
                    showToast("请连接网络");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is created here and used by initView and initEvent, so this must run before
        // them. onRefresh also needs iMyHomeWorkPresenter, so initPresenter must already have run.
        adapter = new HomeWorkRecordAdapter(HomeWorkRecordActivity.this);
        // On this first call getMyTaskRequest is still null, so onRefresh builds it and fetches
        // the first page.
        onRefresh();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home_work_record);
    }

    @Override
    public void initPresenter() {
        iMyHomeWorkPresenter = new MyHomeWorkPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary,R.color.colorPrimaryDark,R.color.colorPrimaryLight,R.color.colorAccent);

        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);

        // Characters 9 to 12 of tv_bound's text turn green, since the end index 13 is exclusive.
        // The text must be at least 13 characters long or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_bound.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
        builder.setSpan(redSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bound.setText(builder);
    }

    @OnClick({R.id.tv_bound})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_bound:
                toActivity(PersonalActivity.class);
                break;
        }
    }

    @Override
    public void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        // Code 0 appends the page. Any other code shows the empty view and brings tv_bound back.
        if(getMyTaskResponse.code == 0){
            adapter.addAll(getMyTaskResponse.data.list);

            if(getMyTaskResponse.data.list.size() > 0){
                // Example: if the last item of a page has homeworks_id "57", the next onLoadMore
                // sends homework_id 57. An empty page leaves the cursor as it was.
                lastMyHomeworkId = getMyTaskResponse.data.list.get(getMyTaskResponse.data.list.size() - 1).homeworks_id;
                tv_bound.setVisibility(View.GONE);
            }

            // This check runs after appending, so the empty view appears only when no items have
            // been loaded at all.
            if(adapter.getCount() == 0){
                recyclerView.showEmpty();
            }
        }else{
            recyclerView.showEmpty();
            tv_bound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyTaskErrorCallback() {
        // Stops the refresh spinner. Items already shown stay, and the request is kept for the
        // next try.
        recyclerView.setRefreshing(false);

        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        // next page starts after the last loaded homework
        getMyTaskRequest.homework_id = StringUtils.parseInt(lastMyHomeworkId);
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void onRefresh() {
        // Later refreshes drop the loaded items and reset homework_id to 0, so the request starts
        // from the first page again.
        if (getMyTaskRequest == null){
            getMyTaskRequest = new GetMyTaskRequest();
            getMyTaskRequest.school_id = StringUtils.parseInt(mLoginInfo.school_id);
            getMyTaskRequest.uid = StringUtils.parseInt(mLoginInfo.uid);
            getMyTaskRequest.student_no = mLoginInfo.student_no;
            // MyHomeWorkActivity sends the same request with state 1.
            getMyTaskRequest.state = 2;
        }else {
            adapter.clear();
            getMyTaskRequest.homework_id = 0;
        }
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void onRemarkButtonClick(int position) {

        // The dialog's message is the tapped item's contents. Its tag "remark" is what
        // onConfirmClick matches.
        dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance(adapter.getItem(position).contents,"老师评语","确定");
        dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);

        DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm,"remark");
    }

    @Override
    public void onConfirmClick(String tag) {
        // The base class sees the tag first; only "remark" is acted on here.
        super.onConfirmClick(tag);

        switch (tag) {
            case "remark":
                dialogFragmentWithSingleConfirm.dismiss();
                break;
        }
    }
}
