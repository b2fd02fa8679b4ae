/*
 * Shows the current child's game records in a pull-to-refresh list. initData reads the current
 * student, initPresenter creates the presenter, initView builds the adapter and list and schedules
 * a first load, and initEvent registers this activity as the refresh listener. Each refresh sends
 * the student's id through the presenter. The result comes back in getChildGameRecordCallBack or
 * getChildGameRecordError, while the ChuangGuan callbacks of the shared interface do nothing.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.adapter.GameRecordAdapter;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetGameRecordPersenter;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetGameRecordView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChuangGuanRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GameRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetGameRecordRequest;
import com.alvolio.music.utils.StringUtils;

public class GameRecordActivity extends StudentBaseActivity implements IGetGameRecordView,SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private GameRecordAdapter adapter;
    private ChildBean mChildBean;
    private GetGameRecordPersenter mPersenter;

    @Override
    protected void initData() {
        super.initData();
        mChildBean = AppContext.getInstance().getCurrStudent();

    }

    @Override
    protected void initView() {
        super.initView();

        adapter = new GameRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView.setRefreshing(false);
        // After 500 ms the spinner is shown and onRefresh is called to send the first request. By
        // then mPersenter and mChildBean must be set, or onRefresh throws a NullPointerException.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.startRefresh();
                onRefresh();
            }
        }, 500);


    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_game_record);
    }

    @Override
    public void initPresenter() {
        mPersenter = new GetGameRecordPersenter(this);

    }

    @Override
    public void onRefresh() {
        // The request carries only the student id, which StringUtils.parseInt turns into an int.
        mPersenter.getChildGameRecord(new GetGameRecordRequest(StringUtils.parseInt(mChildBean.m_student_id)));
    }

    @Override
    public void getChildGameRecordCallBack(GameRecordResponse response) {
        recyclerView.setRefreshing(false);
        // Code 0 clears the list and refills it only when data is non-null and non-empty, so an
        // empty result leaves an empty list. Any other code shows the message and keeps the
        // previous rows. An adapter left with no rows then shows the empty view.
        if(response.code == 0){
            adapter.clear();
            if(response.data != null && response.data.size() > 0){
                adapter.addAll(response.data);
            }
        }else{
            showToast(response.msg);
        }
        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getChildGameRecordError() {
        // On error the existing rows are kept, and the empty view is shown only if nothing is
        // loaded.
        recyclerView.setRefreshing(false);
        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getChildChuangGuanRecordCallBack(ChuangGuanRecordResponse response) {

    }

    @Override
    public void getChildChuangGuanRecordError() {

    }
}
