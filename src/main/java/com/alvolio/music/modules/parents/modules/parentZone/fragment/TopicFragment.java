/*
 * Shows a paged list of Q&A topic titles, with a header line and an empty-state layout. initData
 * creates the adapter and presenter and requests page 0 with empty keywords. getTopicTitleCallBack
 * appends each non-empty page to topicBeanList, refills the adapter from it and advances page,
 * while onLoadMore asks for the current page. ll_empty is shown whenever no topic has been loaded,
 * after either success or failure.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.TopicAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetTopicTitlePersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetTopicTitleView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopciTitleRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends ParentBaseFragment implements IGetTopicTitleView, RecyclerArrayAdapter.OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    TopicAdapter adapter;
    List<TopicBean> topicBeanList;
    GetTopicTitlePersenter presenter;
    GetTopciTitleRequest request;
    /**
     * Never reassigned here, so every request is unfiltered.
     */
    String keywords = "";//搜索关键字
    /**
     * Next page to request; it starts at 0 and grows only after a non-empty page.
     */
    int page = 0;//获取第几页

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the topic id as a string under qa_id to the detail screen.
                bundle.putString("qa_id", topicBeanList.get(position).getId());
                toActivity(QADetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        adapter = new TopicAdapter(getContext(), 0);
        // Header inflated from item_head_line, with nothing to bind.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(mActivity).inflate(R.layout.item_head_line, null);
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        if (topicBeanList == null) {
            topicBeanList = new ArrayList<>();
        }
        presenter = new GetTopicTitlePersenter(this);
        // First request: page 0, empty keywords.
        request = new GetTopciTitleRequest(page, keywords);
        presenter.getTopciTitle(request);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        // Reaching the view_more footer calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void getTopicTitleCallBack(GetTopicTitleResponse response) {
        if (response != null) {
            if (response.data != null && response.data.size() > 0) {
                topicBeanList.addAll(response.data);
                adapter.clear();
                adapter.addAll(topicBeanList);
                // If pages 0 and 1 both return data, page becomes 2 and the next load requests
                // page 2.
                page++;
            } else {
                // An empty page ends load-more, and page is not advanced.
                adapter.stopMore();
            }
        }
        // Also runs for a null response, so the empty layout always matches the list.
        if (topicBeanList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTopicTitleError() {
        // Stops load-more and shows the recycler with whatever topics are already loaded.
        adapter.stopMore();
        recyclerView.showRecycler();
        if (topicBeanList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Builds a fresh request from the current page instead of reusing the old object.
        request = new GetTopciTitleRequest(page, keywords);
        presenter.getTopciTitle(request);
    }
}
