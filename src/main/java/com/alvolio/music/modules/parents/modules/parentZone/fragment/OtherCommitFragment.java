/*
 * Shows the current user's question-and-answer messages as a paged, pull-to-refresh list, opens
 * the matching question or reply screen on tap, and deletes all messages on DelMsgEvent. The page
 * number lives in getQaMessageRequest itself; onRefresh resets it to 1, onLoadMore increments it,
 * and isRef tells the callback whether to replace or append. A successful refresh that returns
 * items also clears the user's message red flag in the local database and posts
 * ShowParentZoneRedEvent. questionMessageBeanList and the adapter are changed together, so click
 * positions index the list.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.DelMsgEvent;
import com.alvolio.music.event.ShowParentZoneRedEvent;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.PZoneMessageAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.QaMessagePersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQuestionMessageView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetDelQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageResponse;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.ReplayDetailActivity;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherCommitFragment extends ParentBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,IGetQuestionMessageView {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * The signed-in user id, read once in initData and sent with both the list and delete
     * requests.
     */
    int parent_id;

    List<QuestionMessageBean.ListBean> questionMessageBeanList;

    PZoneMessageAdapter messageAdapter;

    QaMessagePersenter persenter;

    GetQaMessageRequest getQaMessageRequest;

    GetDelQaMessageRequest getDelQaMessageRequest;

    /**
     * True while the pending list request came from onRefresh and false for onLoadMore; it picks
     * replace or append in the callback and decides the page rollback on error.
     */
    boolean isRef = true;

    /**
     * Local database handle, used only to reset the user's QARedBean flag after a refresh.
     */
    DbUtils pDb;

    public static OtherCommitFragment newInstance() {
        return new OtherCommitFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_p_zone_message;
    }

    @Override
    public void initEvent() {

        recyclerView.setRefreshListener(this);
        messageAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                QuestionMessageBean.ListBean bean = questionMessageBeanList.get(i);
                // Routes by the string type: type 1, and type 4 with support_type 2, open the
                // question detail; types 2 and 3, and type 4 with support_type 1 or 3, open the
                // reply detail; any other combination does nothing.
                if ("3".equals(bean.getType())) {
                    toReplayDetail(bean);
                } else if ("4".equals(bean.getType())) {
                    if ("1".equals(bean.getSupport_type())) {
                        toReplayDetail(bean);
                    } else if ("2".equals(bean.getSupport_type())) {
                        toQaDetail(bean);
                    } else if ("3".equals(bean.getSupport_type())) {
                        toReplayDetail(bean);
                    }
                } else if ("2".equals(bean.getType())) {
                    toReplayDetail(bean);
                } else if ("1".equals(bean.getType())) {
                    toQaDetail(bean);
                }

            }
        });
    }

    private void toQaDetail(QuestionMessageBean.ListBean bean) {
        Bundle bundle = new Bundle();
        // Passes ques_id as the string extra qa_id; unlike MyZoneFragment, no position is sent.
        bundle.putString("qa_id", bean.getQues_id());
        toActivity(QADetailActivity.class, bundle);
    }

    private void toReplayDetail(QuestionMessageBean.ListBean bean) {
        Intent intent = new Intent(getContext(), ReplayDetailActivity.class);
        intent.putExtra("answer_id",
                StringUtils.parseInt(bean.getAnswer_id()));
        getContext().startActivity(intent);
    }

    @Override
    public void initData() {
        pDb = DBUtil.initPDb(getContext());
        parent_id = AppContext.getUserId();
        messageAdapter = new PZoneMessageAdapter(getContext());
        questionMessageBeanList = new ArrayList<>();
        persenter = new QaMessagePersenter(this);
        getQaMessageRequest = new GetQaMessageRequest();
        // parent_id is set once here and then reused for every list request.
        getQaMessageRequest.parent_id = parent_id;
        getDelQaMessageRequest = new GetDelQaMessageRequest();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(messageAdapter);
        messageAdapter.setMore(R.layout.view_more, this);
        messageAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a network, the first load is posted 500 ms later with the spinner shown; without
        // one only the empty view appears.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.setRefreshing(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.startRefresh();
                    onRefresh();
                }
            }, 500);
        } else {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        isRef = false;
        // The page counter lives in the request; for example, 1 becomes 2 and the same request
        // object is sent.
        getQaMessageRequest.page++;
        persenter.getQaMessageDetail(getQaMessageRequest);
    }

    @Override
    public void onRefresh() {
        isRef = true;
        getQaMessageRequest.page = 1;
        persenter.getQaMessageDetail(getQaMessageRequest);
    }

    @Override
    public void getQuestionMessageCallBack(GetQaMessageResponse data) {
        recyclerView.setRefreshing(false);
        // A null response or one with a non-zero code changes nothing but the spinner.
        if (data != null && data.code == 0) {
            if (data != null && data.data != null && data.data.getList() != null && data.data.getList().size() > 0) {
                if (isRef) {
                    try {
                        // The red flag record is keyed by the user id as a string; if it exists,
                        // its qa_message_red is set to 0 and ShowParentZoneRedEvent is posted. A
                        // DbException is only printed, and the list still loads.
                        QARedBean qaRed = pDb.findById(QARedBean.class, "" + AppContext.getUserId());
                        if (qaRed != null) {
                            qaRed.qa_message_red = 0;
                            pDb.saveOrUpdate(qaRed);
                            sendEvent(new ShowParentZoneRedEvent());
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Refresh drops old items from both the list and the adapter before the new
                    // page is appended.
                    questionMessageBeanList.clear();
                    messageAdapter.clear();
                }
                questionMessageBeanList.addAll(data.data.getList());
                messageAdapter.addAll(data.data.getList());
            } else {
                // An empty page shows the empty view only on refresh, and in both cases stops the
                // load-more footer.
                if (isRef) {
                    recyclerView.showEmpty();
                }
                messageAdapter.stopMore();
            }
        }
    }

    @Override
    public void getQuestionMessageError() {
        recyclerView.setRefreshing(false);
        // A failed load-more steps the page back, for example from 3 to 2, so the next onLoadMore
        // asks for 3 again, and it also stops the footer; a failed refresh leaves the page at 1.
        if (!isRef) {
            getQaMessageRequest.page--;
            messageAdapter.stopMore();
        }
    }

    @Override
    public void getDeleteQuestionMessageCallBack() {
        hideProgress();
        // The delete removes all messages, so the list and adapter are emptied and the empty view
        // is shown without a reload.
        questionMessageBeanList.clear();
        messageAdapter.clear();
        recyclerView.showEmpty();
    }

    @Override
    public void getDeleteQuestionMessageError() {
        hideProgress();
        showToast("网络异常");
    }

    @Subscribe
    public void delMsg(DelMsgEvent event) {
        // Deletes all messages of this parent. The progress dialog is hidden when the delete
        // succeeds or fails.
        getDelQaMessageRequest.parent_id = parent_id;
        persenter.getDelQaMessageDetail(getDelQaMessageRequest);
        showProgress("正在刪除...");
    }
}
