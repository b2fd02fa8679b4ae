/*
 * Lists the student's current homework as a pull-to-refresh, load-more list, using the same
 * request and paging flow as HomeWorkRecordActivity but with state 1. onRefresh builds or resets
 * one GetMyTaskRequest, and the presenter's reply reaches getMyTaskCallback. onLoadMore sends the
 * last received homeworks_id as homework_id. Tapping a homework converts its question map with
 * PracticeBeanMapper and opens TestingActivity. The tv_homework_record link opens
 * HomeWorkRecordActivity.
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
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.modules.myHomeWork.adapter.MyHomeWorkAdapter;
import com.alvolio.music.modules.myHomeWork.mapper.PracticeBeanMapper;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;

public class MyHomeWorkActivity extends StudentBaseActivity implements IMyHomeWorkView,RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    private IMyHomeWorkPresenter iMyHomeWorkPresenter;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private MyHomeWorkAdapter adapter;

    /**
     * Created once and reused. Refresh resets homework_id to 0, and load-more sets it from
     * lastMyHomeworkId.
     */
    private GetMyTaskRequest getMyTaskRequest;
    /**
     * Paging cursor holding the homeworks_id of the last item from the most recent non-empty page.
     */
    private String lastMyHomeworkId;

    @Bind(R.id.tv_bound)
    TextView tv_bound;

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item whose question map has no outer keys opens nothing and only shows a
                // toast.
                if(adapter.getItem(position).questions.size() == 0){
                    showToast("该作业没有题目");
                }else{
                    LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                    // The nested question map is rebuilt as PracticeBean lists, with each bean's
                    // stype set to its outer key. It is then wrapped with the item's id as
                    // practice_id, so TestingActivity gets the questions and the id in one
                    // Parcelable.
                    data.questions = PracticeBeanMapper.mapperLinkedHashMapPracticeBean(adapter.getItem(position).questions);
                    data.practice_id = adapter.getItem(position).id;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("questions", data);
                    bundle.putString("practice_id",adapter.getItem(position).id);
                    bundle.putInt("type", ComeInTypeConstants.HOMEWORKING);
                    bundle.putString("homeworkId",adapter.getItem(position).homeworks_id);
                    bundle.putString("recordId",adapter.getItem(position).homeworks_record_id);
                    toActivity(TestingActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // This must run after initPresenter and before initView and initEvent, which both use
        // adapter. The onRefresh call fetches the first page.
        adapter = new MyHomeWorkAdapter(this);
        onRefresh();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_home_work);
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

        // Characters 9 to 12 turn green, since end 13 is exclusive. tv_bound's text must be at
        // least 13 characters long or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_bound.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
        builder.setSpan(redSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bound.setText(builder);
    }

    @Override
    public void onLoadMore() {
        // next page starts after the last loaded homework
        getMyTaskRequest.homework_id = StringUtils.parseInt(lastMyHomeworkId);
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void onRefresh() {
        // The first call builds the request from mLoginInfo, parsing school_id and uid from
        // strings to int.
        if (getMyTaskRequest == null){
            getMyTaskRequest = new GetMyTaskRequest();
            getMyTaskRequest.school_id = StringUtils.parseInt(mLoginInfo.school_id);
            getMyTaskRequest.uid = StringUtils.parseInt(mLoginInfo.uid);
            getMyTaskRequest.student_no = mLoginInfo.student_no;
            // This screen sends state 1 and HomeWorkRecordActivity sends 2; the rest of the
            // request is the same.
            getMyTaskRequest.state = 1;
        }else {
            // Refresh clears the list and rewinds the cursor to 0, so paging restarts from the
            // top.
            adapter.clear();
            getMyTaskRequest.homework_id = 0;
        }
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        // A non-zero code calls showEmpty and shows tv_bound, however many items are already
        // loaded.
        if(getMyTaskResponse.code == 0){
            adapter.addAll(getMyTaskResponse.data.list);

            if(getMyTaskResponse.data.list.size() > 0){
                lastMyHomeworkId = getMyTaskResponse.data.list.get(getMyTaskResponse.data.list.size() - 1).homeworks_id;
                // tv_bound is hidden as soon as any item arrives. It stays hidden unless a later
                // reply has a non-zero code.
                tv_bound.setVisibility(View.GONE);
            }

            // This check runs after appending, so an empty first page shows the empty view but an
            // empty later page does not.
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
        // Stops the refresh indicator and shows the empty view only if nothing is loaded yet. The
        // request and cursor are kept for the next try.
        recyclerView.setRefreshing(false);

        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    /**
     * The view binder wires both IDs to this method, which tells them apart by view ID.
     */
    @OnClick({R.id.tv_bound,R.id.tv_homework_record})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_bound:
                toActivity(PersonalActivity.class);
                break;
            case R.id.tv_homework_record:
                toActivity(HomeWorkRecordActivity.class);
                break;
        }
    }

}
