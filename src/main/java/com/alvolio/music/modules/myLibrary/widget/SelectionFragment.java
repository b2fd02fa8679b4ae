/*
 * Lists the student's collected questions for one subject, page by page, and opens a tapped
 * question in TestingActivity as a one-question collection practice. The request object is created
 * on the first refresh and reused. onRefresh clears the list and resets the page to 1, onLoadMore
 * moves to the next page, and the callbacks either append results or step the page back on
 * failure. The first load starts from onActivityCreated, and a CollectionEvent triggers a full
 * reload. initEvent and initView both use the adapter built in initData.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.event.CollectionEvent;
import com.alvolio.music.modules.myLibrary.adapter.CollectionAdapter;
import com.alvolio.music.modules.myLibrary.presenter.CollectionPresenterImpl;
import com.alvolio.music.modules.myLibrary.presenter.ICollectionPresenter;
import com.alvolio.music.modules.myLibrary.view.ICollectionView;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectionFragment extends StudentBaseFragment implements ICollectionView,RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private CollectionAdapter adapter;
    private ICollectionPresenter iCollectionPresenter;
    /**
     * Null until the first onRefresh. After that it holds the page, student id and stype for every
     * call.
     */
    private GetQuestionCollectionRequest getQuestionCollectionRequest;
    private int stype;

    /**
     * Stores stype in the arguments so that initData can read it back after re-creation.
     */
    public static SelectionFragment newInstance(int stype) {
        Bundle args = new Bundle();
        args.putInt("stype", stype);
        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selection;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                // Wraps the single question in the nested map shape of stype to question_type to
                // list. For example, stype 1 and question_type 4 give {1: {4: [bean]}}.
                LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> outMap = new LinkedHashMap<>();
                LinkedHashMap<Integer, ArrayList<PracticeBean>> map = new LinkedHashMap<>();
                ArrayList<PracticeBean> arrayList = new ArrayList<>();
                PracticeBean bean = adapter.getItem(position);
                // Sets the favorite flag and practice type on the adapter's own item, so the row
                // object in the list changes too.
                bean.is_favorite = 1;
                bean.practice_type = 1;
                arrayList.add(bean);
                map.put(bean.question_type, arrayList);
                outMap.put(bean.stype, map);
                data.questions = outMap;
                // The COLLECTION entry type tells TestingActivity where the question came from.
                bundle.putInt("type", ComeInType.COLLECTION.getValue());
                bundle.putParcelable("questions", data);
                MyLogUtil.d(TAG, "收藏试题：\n" + data);
                toActivity(TestingActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        adapter = new CollectionAdapter(mActivity);
        iCollectionPresenter = new CollectionPresenterImpl(this);
        // Read without a default, so a missing argument yields 0.
        stype = getArguments().getInt("stype");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the first page once the activity exists.
        onRefresh();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Reaching the view_more footer calls onLoadMore, and view_nomore marks the end of the
        // list.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void getQuestionCollectionCallBack(GetQuestionCollectionResponse getQuestionCollectionResponse) {
        // A zero code appends the returned page to the list.
        if (getQuestionCollectionResponse.code == 0) {
            adapter.addAll(getQuestionCollectionResponse.data);
        } else if (getQuestionCollectionRequest.page > 1) {
            getQuestionCollectionRequest.page -= 1;
        }
        // The empty view shows only when no rows are listed at all, so earlier pages stay visible
        // after a failed later page.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }


    @Override
    public void getQuestionCollectionCallBackError() {
        // A request failure rolls the page back in the same way, keeping it at 1 or more.
        if (getQuestionCollectionRequest.page > 1) {
            getQuestionCollectionRequest.page -= 1;
        }
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        // onRefresh must already have created the request. The page is raised before the call, and
        // the callbacks lower it again if the call fails.
        getQuestionCollectionRequest.page += 1;
        iCollectionPresenter.getQuestionCollection(getQuestionCollectionRequest);
    }

    @Override
    public void onRefresh() {
        // 每次页面加载时调用本方法,刷新或第一次进入页面，此两种情况下page均为1
        if (getQuestionCollectionRequest == null) {
            getQuestionCollectionRequest = new GetQuestionCollectionRequest();

            getQuestionCollectionRequest.page = 1;
            // The student id is the stored login uid, parsed to an int.
            getQuestionCollectionRequest.student_id = StringUtils.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        } else {
            // A reload drops all rows so that page 1 is not added on top of the entries already
            // shown.
            adapter.clear();
            getQuestionCollectionRequest.page = 1;
        }
        // stype is copied into the request on every refresh, not only when it is created.
        getQuestionCollectionRequest.stype = stype;
        iCollectionPresenter.getQuestionCollection(getQuestionCollectionRequest);
    }


    @Subscribe
    public void subscribeCollectionEvent(CollectionEvent event) {
        // Any posted CollectionEvent reloads the list from page 1.
        onRefresh();
    }

}
