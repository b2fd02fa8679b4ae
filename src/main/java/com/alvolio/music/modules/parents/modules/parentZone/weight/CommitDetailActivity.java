/*
 * Shows a comment list in an EasyRecyclerView through PZoneCommitAdapter. initData builds the
 * adapter and 30 PZoneCommitBean items locally, and initView then attaches the adapter and adds
 * the items. initView therefore relies on initData having run first.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.PZoneCommitAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.PZoneCommitBean;

import java.util.ArrayList;
import java.util.List;

public class CommitDetailActivity extends ParentBaseActivity {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    PZoneCommitAdapter zoneCommitAdapter;

    List<PZoneCommitBean> commitBeanList;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        zoneCommitAdapter = new PZoneCommitAdapter(this);
        commitBeanList = new ArrayList<>();
        // Each item gets flags by index: index 0 sets isZone, index 1 is tagged hot, and index 4
        // is tagged new. Indices above 5 that are divisible by 3 (6, 9, … 27, eight items) get
        // hasReplay.
        for(int i=0; i< 30;i++){
            PZoneCommitBean pZoneCommitBean = new PZoneCommitBean();
            if(i==0){
                pZoneCommitBean.isZone = true;
            }
            if(i==1){
                pZoneCommitBean.isShowTag = true;
                pZoneCommitBean.isHotCommit = true;
            }
            if(i==4){
                pZoneCommitBean.isShowTag = true;
                pZoneCommitBean.isNewCommit = true;
            }
            if(i>5&&i%3==0){
                pZoneCommitBean.hasReplay = true;
            }
            commitBeanList.add(pZoneCommitBean);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached with a progress view first; addAll then fills it with the 30
        // prepared items.
        recyclerView.setAdapterWithProgress(zoneCommitAdapter);
        zoneCommitAdapter.addAll(commitBeanList);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_commit_detail);
    }

    @Override
    public void initPresenter() {

    }
}
