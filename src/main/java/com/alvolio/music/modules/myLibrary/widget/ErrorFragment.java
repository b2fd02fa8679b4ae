/*
 * Shows one subject's error questions, paged from the server through the presenter, and opens a
 * tapped question in TestingActivity. The request object is created on the first refresh and then
 * reused. Refresh resets its page to 1 and empties the list, load-more raises the page, and
 * getErrorQuestionCallback appends each reply. initData must run before initEvent and initView,
 * because both use the adapter. A refresh fires when the activity is created and again on each
 * collection or remove-practice event.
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
import com.alvolio.music.event.RemovePracticeEvent;
import com.alvolio.music.modules.myLibrary.adapter.ErrorAdapter;
import com.alvolio.music.modules.myLibrary.presenter.ErrorPresenterImpl;
import com.alvolio.music.modules.myLibrary.presenter.IErrorPresenter;
import com.alvolio.music.modules.myLibrary.view.IErrorView;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Acts as its own refresh and load-more listener, so both a swipe and reaching the list end lead
 * back to the same request object.
 */
public class ErrorFragment extends StudentBaseFragment implements IErrorView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private ErrorAdapter adapter;
    private IErrorPresenter iErrorPresenter;
    /**
     * Null until the first onRefresh. After that it holds the page, student id and stype sent with
     * every request.
     */
    private GetErrorQeustionRequest getErrorQeustionRequest;
    /**
     * Subject type taken from the arguments and copied into the request on each refresh.
     */
    private int stype;


    /**
     * The stype goes into the arguments bundle, so initData can read it back after the fragment is
     * re-created.
     */
    public static ErrorFragment newInstance(int stype) {

        Bundle args = new Bundle();
        args.putInt("stype", stype);
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page as soon as the fragment's activity exists.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_error;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                // The tapped question is wrapped in the nested shape a full practice load uses,
                // where stype maps to question_type, which maps to a list. For example, a bean
                // with stype 2 and question_type 3 becomes {2: {3: [bean]}}.
                LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> outMap = new LinkedHashMap<>();
                LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                LinkedHashMap<Integer, ArrayList<PracticeBean>> map = new LinkedHashMap<>();
                ArrayList<PracticeBean> arrayList = new ArrayList<>();
                PracticeBean bean = adapter.getItem(position);
                // This marks the adapter's own item, not a copy, as practice_type 1 before it is
                // handed on.
                bean.practice_type = 1;
                arrayList.add(bean);
                map.put(bean.question_type, arrayList);
                outMap.put(bean.stype, map);
                data.questions = outMap;
                // The entry type tells TestingActivity that the question comes from the error
                // library.
                bundle.putInt("type", ComeInType.ERRORLIBRARY.getValue());
                bundle.putParcelable("questions", data);
                MyLogUtil.e(TAG, "错题试题：\n" + data);
                toActivity(TestingActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        adapter = new ErrorAdapter(mActivity);
        iErrorPresenter = new ErrorPresenterImpl(this);
        // If the argument is absent, stype falls back to 1.
        stype = getArguments().getInt("stype", 1);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Makes this fragment the load-more listener behind the view_more footer, with view_nomore
        // as the end-of-list footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onLoadMore() {
        // Raises the page held in the shared request before asking for the next slice;
        // getErrorQuestionCallback appends the rows. onRefresh must already have created the
        // request.
        getErrorQeustionRequest.page += 1;
        iErrorPresenter.getErrorQuestion(getErrorQeustionRequest);
    }

    @Override
    public void onRefresh() {
        // 每次页面加载时调用本方法
        if (getErrorQeustionRequest == null) {
            getErrorQeustionRequest = new GetErrorQeustionRequest();
            getErrorQeustionRequest.page = 1;
            // The student id comes from the stored login info's uid, parsed to an int by
            // StringUtils.
            getErrorQeustionRequest.student_id = StringUtils.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        } else {
            // Later refreshes drop the current rows and restart from page 1. For example, after
            // pages 1 to 3 were loaded, the list is emptied and page 1 is fetched again.
            adapter.clear();
            getErrorQeustionRequest.page = 1;
        }
        // stype is reapplied on every refresh, not only when the request is first created.
        getErrorQeustionRequest.stype = stype;
        iErrorPresenter.getErrorQuestion(getErrorQeustionRequest);
    }

    @Override
    public void getErrorQuestionCallback(GetErrorQuestionResponse getErrorQuestionResponse) {
        // Only a zero code appends the data; any other code leaves the list unchanged.
        if (getErrorQuestionResponse.code == 0) {
            adapter.addAll(getErrorQuestionResponse.data);
        }
        // The empty view shows only when nothing is listed, so a failed later page keeps the
        // earlier rows visible.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }


    @Override
    public void getErrorQuestionCallbackError() {
        // On a request failure nothing is added, and the empty view appears only if no rows were
        // loaded before.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Subscribe
    public void subscribeCollectionEvent(CollectionEvent event) {
        // A collection change reloads the whole list from page 1.
        onRefresh();
    }

    @Subscribe
    public void subscribeRemovePracticeEvent(RemovePracticeEvent event) {
        // Removing a practice question also reloads the list from page 1, clearing the rows
        // already shown.
        onRefresh();
    }

}
