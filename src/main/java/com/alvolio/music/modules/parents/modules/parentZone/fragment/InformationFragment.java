/*
 * Shows the company information list with paging and pull to refresh. initData creates the list,
 * adapter, presenter and request and sends the first request; initView attaches that adapter with
 * a progress view and the load-more and no-more footers, so initData has to run before it. The
 * presenter answers through getInformationCallBack or getInformationError, and last_id carries the
 * paging position from those callbacks to the next request.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.SchoolMessageAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.SchoolMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetInformationPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetInformationView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯: the company information list, paged by the id of the last item held (last_id 0 is the
 * first page). Pull to refresh starts again from the first page.
 */
public class InformationFragment extends ParentBaseFragment implements IGetInformationView,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    EasyRecyclerView recyclerView;
    SchoolMessageAdapter adapter;
    /**
     * The full list held across pages; the adapter is refilled from it after every non-empty page.
     */
    List<SchoolMessageBean> messageBeanList;
    GetInformationPersenter persenter;
    /**
     * One request object is reused, with its last_id rewritten before each call.
     */
    GetInformationRequest request;
    /**
     * Changed only after a non-empty page, from the id of the last held item, and reset to 0 by a
     * refresh.
     */
    int last_id = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initData() {
        messageBeanList = new ArrayList<>();
        adapter = new SchoolMessageAdapter(getContext());
        persenter = new GetInformationPersenter(this);
        request = new GetInformationRequest(last_id);
        persenter.getInformation(request);
    }

    @Override
    public void initView() {
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void getInformationCallBack(GetSchoolMessageResponse response) {
        recyclerView.setRefreshing(false);
        if (response == null) {
            return;
        }
        if (response.data != null && response.data.size() > 0) {
            // A first page replaces what was shown; later pages are appended.
            if (last_id == 0) {
                messageBeanList.clear();
            }
            messageBeanList.addAll(response.data);
            // Clearing the adapter and adding the whole held list keeps it in step with
            // messageBeanList after both a refresh and an append.
            adapter.clear();
            adapter.addAll(messageBeanList);
            // If a page ends with an item of id "21", the next load-more sends last_id 21; an
            // empty id leaves last_id as it was.
            String id = messageBeanList.get(messageBeanList.size() - 1).getId();
            if (!StringUtils.isEmpty(id)) {
                last_id = StringUtils.parseInt(id);
            }
        } else {
            // An empty or missing page calls stopMore, so scrolling asks for no further page.
            adapter.stopMore();
        }
        // The empty view appears only when nothing at all is held, so an empty later page keeps
        // the earlier items on screen.
        if (messageBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getInformationError() {
        recyclerView.setRefreshing(false);
        adapter.stopMore();
        if (messageBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting last_id makes the callback clear the held list before it adds the fresh first
        // page.
        last_id = 0;
        request.last_id = last_id;
        persenter.getInformation(request);
    }

    @Override
    public void onLoadMore() {
        request.last_id = last_id;
        persenter.getInformation(request);
    }
}
