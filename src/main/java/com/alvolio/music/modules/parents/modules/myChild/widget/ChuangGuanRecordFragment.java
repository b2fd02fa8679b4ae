/*
 * Shows one category of the current child's records in a pull-to-refresh list, with the category
 * chosen by the integer passed to newInstance. initData reads the current student, creates the
 * presenter and adapter, and reads the type; initView attaches the adapter; initEvent makes this
 * fragment the refresh listener. Each refresh asks the presenter for records of that student and
 * type. The answer comes back through getChildChuangGuanRecordCallBack or
 * getChildChuangGuanRecordError, which stop the spinner and fill the list or show the empty view.
 * The game-record callbacks of the shared view interface do nothing here.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.adapter.ChuangGuanRecordAdapter;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetGameRecordPersenter;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetGameRecordView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChuangGuanRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GameRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetGameRecordRequest;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class ChuangGuanRecordFragment extends StudentBaseFragment implements IGetGameRecordView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Record category sent with every request, read in initData from the "type" argument, so the
     * fragment has to be created through newInstance for that argument to exist.
     */
    private int type;
    private ChuangGuanRecordAdapter adapter;
    
    private ChildBean mChildBean;
    private GetGameRecordPersenter mPersenter;

    public static ChuangGuanRecordFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ChuangGuanRecordFragment fragment = new ChuangGuanRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no network no request is made and the empty view is shown at once.
        if(NetUtils.isNetworkConnected(getContext())){
            recyclerView.setRefreshing(false);
            // After 500 ms the refresh spinner is shown and onRefresh is called to send the first
            // request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.startRefresh();
                    onRefresh();
                }
            }, 500);
        }else{
            recyclerView.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chuangguan_record;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);

    }

    @Override
    public void initData() {
        mChildBean = AppContext.getInstance().getCurrStudent();
        mPersenter = new GetGameRecordPersenter(this);
        adapter = new ChuangGuanRecordAdapter(getActivity());
        type = getArguments().getInt("type");
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        
    }

    @Override
    public void onRefresh() {
        // Relies on initData having set the presenter and the current student; the student id
        // string is turned into an int by StringUtils.parseInt before it is sent with the type.
        mPersenter.getChildChuangGuanRecord(new GetGameRecordRequest(StringUtils.parseInt(mChildBean.m_student_id), type));
    }

    @Override
    public void getChildGameRecordCallBack(GameRecordResponse response) {
    }

    @Override
    public void getChildGameRecordError() {

    }

    @Override
    public void getChildChuangGuanRecordCallBack(ChuangGuanRecordResponse response) {
        // A code of 0 replaces the whole list with the returned data, while any other code shows
        // the server message and keeps the old rows. In both cases an adapter left with no rows
        // switches to the empty view.
        recyclerView.setRefreshing(false);
        if(response.code == 0){
            adapter.clear();
            adapter.addAll(response.data);
        }else{
            showToast(response.msg);
        }
        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getChildChuangGuanRecordError() {
        // On failure the current rows stay, and the empty view appears only when nothing was
        // loaded before.
        recyclerView.setRefreshing(false);
        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }
}
