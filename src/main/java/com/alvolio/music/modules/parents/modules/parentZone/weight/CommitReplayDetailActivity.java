/*
 * Shows a reply list for a comment in an EasyRecyclerView through PZoneCommitReplayAdapter.
 * initData builds 30 local PZoneCommitReplayBean items, and initView sets the toolbar title and
 * hands the items to the adapter. It reuses the activity_commit_detail layout, which therefore
 * must also contain toolbar_title.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.PZoneCommitReplayAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.PZoneCommitReplayBean;

import java.util.ArrayList;
import java.util.List;

public class CommitReplayDetailActivity extends ParentBaseActivity {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    PZoneCommitReplayAdapter commitReplayAdapter;

    List<PZoneCommitReplayBean> commitReplayBeanList;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        commitReplayAdapter = new PZoneCommitReplayAdapter(this);
        commitReplayBeanList = new ArrayList<>();
        // Out of the 30 items, only index 1 is marked isTopReplay.
        for(int i=0;i<30;i++){
            PZoneCommitReplayBean commitReplayBean = new PZoneCommitReplayBean();
            if(i==1){
                commitReplayBean.isTopReplay = true;
            }
            commitReplayBeanList.add(commitReplayBean);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText("评论详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached with a progress view before the items are added.
        recyclerView.setAdapterWithProgress(commitReplayAdapter);
        commitReplayAdapter.addAll(commitReplayBeanList);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_commit_detail);
    }

    @Override
    public void initPresenter() {

    }
}
