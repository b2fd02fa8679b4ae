/*
 * Shows the current user's own questions, answers and comments as a paged, pull-to-refresh list
 * and lets the user like or delete entries. myQaBeanList holds the data; after each change the
 * adapter is cleared and refilled from it, so list indexes and adapter positions match. Refresh
 * and load-more both go through GetMyQAPersenter, and isRefresh and page tell getMyQACallBack
 * whether to replace or append. Like and delete requests remember the tapped index in
 * support_position or del_position for their callbacks and then call sendEvent. @Subscribe methods
 * apply like and answer counts changed on other screens.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.content.DialogInterface;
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
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.event.DelMyTopicRefresh;
import com.alvolio.music.event.PMyZoneDelEvent;
import com.alvolio.music.event.PMyZoneItemSupportEvent;
import com.alvolio.music.event.QAPostAnswerEvent;
import com.alvolio.music.event.QAPostTopicLikeEvent;
import com.alvolio.music.event.QAPostTopicLikeInMyFragmentEvent;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.PMyZoneAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.DelMyTopicPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetMyQAPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAGoodPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.DelMyTopicView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetMyQAView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAGoodView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.DelMyTopicRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.DelMyTopicResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyQaRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyTopicResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaGoodRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaSupportCallBack;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.ReplayDetailActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyZoneFragment extends ParentBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IGetMyQAView, IPostQAGoodView, DelMyTopicView {
    /**
     * Page number last requested; onRefresh resets it to 1, onLoadMore increments it and
     * getMyQAError steps it back after a failed load-more.
     */
    int page = 1;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    PMyZoneAdapter zoneAdapter;

    List<GetMyTopicResponse.DataBean.ListBean> myQaBeanList;

    GetMyQAPersenter qaPersenter;

    PostQAGoodPersenter postQAGoodPersenter;

    GetMyQaRequest qaRequest;

    PostQaGoodRequest postQaGoodRequest;

    /**
     * Tells getMyQACallBack and getMyQAError whether the pending list request came from onRefresh
     * (true) or onLoadMore (false).
     */
    boolean isRefresh = true;

    /**
     * Index into myQaBeanList of the item whose like was last sent; postQAGoodCallBack reads it to
     * update that item.
     */
    public int support_position;

    DelMyTopicPersenter delMyTopicPersenter;

    DelMyTopicRequest delMyTopicRequest;

    /**
     * Index into myQaBeanList confirmed in the delete dialog; delMyTopicCallBack removes the item
     * at this index.
     */
    int del_position;

    public static MyZoneFragment newInstance() {
        return new MyZoneFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_p_zone_message;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        // Position i indexes myQaBeanList, which mirrors the adapter. Questions open their own
        // detail, answers open the detail of the item returned by getTo(), comments open the reply
        // detail by parsed answer_id; any other rtype does nothing.
        zoneAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                GetMyTopicResponse.DataBean.ListBean bean = myQaBeanList.get(i);
                if ("question".equals(bean.getRtype())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qa_id", bean.getId());
                    bundle.putInt("position", i);
                    toActivity(QADetailActivity.class, bundle);
                } else if ("answer".equals(bean.getRtype())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qa_id", bean.getTo().getId());
                    bundle.putInt("position", i);
                    toActivity(QADetailActivity.class, bundle);
                } else if ("comment".equals(bean.getRtype())) {
                    Intent intent = new Intent(getContext(), ReplayDetailActivity.class);
                    intent.putExtra("answer_id",
                            StringUtils.parseInt(bean.getAnswer_id()));
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // initEvent and initView dereference zoneAdapter, so this must run before them; the
        // request objects created here are reused for every later call.
        zoneAdapter = new PMyZoneAdapter(getContext());
        myQaBeanList = new ArrayList<>();
        qaPersenter = new GetMyQAPersenter(this);
        qaRequest = new GetMyQaRequest();
        postQAGoodPersenter = new PostQAGoodPersenter(this);
        postQaGoodRequest = new PostQaGoodRequest();
        delMyTopicPersenter = new DelMyTopicPersenter(this);
        delMyTopicRequest = new DelMyTopicRequest();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(zoneAdapter);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore; setNoMore supplies the footer shown after stopMore.
        zoneAdapter.setMore(R.layout.view_more, this);
        zoneAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a network, the first load is posted 500 ms later and shows the refresh spinner
        // before calling onRefresh; without one only the empty view is shown and nothing is
        // requested.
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
        isRefresh = false;
        // For example, after page 1 has loaded, page becomes 2 and is copied into the reused
        // request before it is sent.
        page++;
        qaRequest.page = page;
        qaPersenter.getMyQA(qaRequest);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;

        page = 1;
        qaRequest.page = page;
        qaPersenter.getMyQA(qaRequest);
    }

    @Override
    public void getMyQACallBack(GetMyTopicResponse data) {
        recyclerView.setRefreshing(false);
        if (data != null) {
            // A non-empty list either replaces the content (refresh) or is appended (load-more);
            // an empty list after refresh clears everything and shows the empty view, while after
            // load-more it only stops the more footer. A null response changes nothing but the
            // spinner.
            if (data.getData() != null && data.getData().getList().size() > 0) {
                if (isRefresh) {
                    myQaBeanList.clear();
                    myQaBeanList.addAll(data.getData().getList());
                    zoneAdapter.clear();
                    zoneAdapter.addAll(myQaBeanList);
                } else {
                    myQaBeanList.addAll(data.getData().getList());
                    zoneAdapter.addAll(data.getData().getList());
                }
            } else {
                if (isRefresh) {
                    myQaBeanList.clear();
                    zoneAdapter.clear();
                    recyclerView.showEmpty();
                } else {
                    zoneAdapter.stopMore();
                }
            }
        }
    }

    @Override
    public void getMyQAError() {
        recyclerView.setRefreshing(false);
        // Steps page back so the next onLoadMore asks for the same page again; for example, a
        // failed request for page 3 leaves page at 2 and the retry sends 3. A failed refresh keeps
        // page at 1.
        if (!isRefresh && page > 1) {
            page--;
        }
    }

    @Subscribe
    public void subPMyZoneItemSupportEvent(PMyZoneItemSupportEvent event) {
        support_position = event.position;
        // One request object is reused, with its fields overwritten on each like tap; the index is
        // kept for the callback.
        postQaGoodRequest.parent_id = AppContext.getUserId();
        postQaGoodRequest.qa_id = StringUtils.parseInt(myQaBeanList
                .get(support_position).getId());
        postQaGoodRequest.type = 2;
        postQAGoodPersenter.postQAGood(postQaGoodRequest);
    }

    @Override
    public void postQAGoodCallBack(PostQaSupportCallBack callBack) {
        hideProgress();
        myQaBeanList.get(support_position).setSupported(callBack.getData().getSupported());
        int supportNum = myQaBeanList.get(support_position).getLike_num();
        // The server's supported value decides the direction: 0 means the like was removed, so the
        // count drops by one, and anything else adds one; for example, like_num 5 with supported 1
        // becomes 6.
        if (callBack.getData().getSupported() == 0) {
            supportNum--;
        } else {
            supportNum++;
        }
        myQaBeanList.get(support_position).setLike_num(supportNum);
        // Refills the adapter from myQaBeanList so the changed count and flag are redrawn.
        zoneAdapter.clear();
        zoneAdapter.addAll(myQaBeanList);

        // Sends the new supported state and the parsed item id so other screens can apply the same
        // change.
        sendEvent(new QAPostTopicLikeInMyFragmentEvent(callBack.getData().getSupported(),
                StringUtils.parseInt(myQaBeanList.get(support_position).getId())));
    }

    @Override
    public void postQAGoodError() {
        hideProgress();
        showToast("网络异常");
    }

    @Subscribe
    public void subscribeQAPostTopicLikeEvent(QAPostTopicLikeEvent event) {
        // Updates only the first item whose parsed id equals event.q_id, using the same
        // 0-means-unliked rule as postQAGoodCallBack; the adapter is refilled even when no item
        // matches.
        for (GetMyTopicResponse.DataBean.ListBean bean : myQaBeanList) {
            if (event.q_id == StringUtils.parseInt(bean.getId())) {
                bean.setSupported(event.is_support);
                int supportNum = bean.getLike_num();
                if (event.is_support == 0) {
                    supportNum--;
                } else {
                    supportNum++;
                }
                bean.setLike_num(supportNum);
                break;
            }
        }
        zoneAdapter.clear();
        zoneAdapter.addAll(myQaBeanList);
    }

    @Subscribe
    public void SubscribeQAPostAnswerEvent(QAPostAnswerEvent event) {
        for (GetMyTopicResponse.DataBean.ListBean bean : myQaBeanList) {
            if (event.q_id == StringUtils.parseInt(bean.getId())) {
                // Stores the answer count from the event as a string on the first matching item
                // only.
                bean.setAnswers_num(event.answer_size + "");
                break;
            }
        }
        zoneAdapter.clear();
        zoneAdapter.addAll(myQaBeanList);
    }

    @Subscribe
    public void subscribePMyZoneDelEvent(final PMyZoneDelEvent event) {
        // Nothing is sent until the user confirms; the negative button only closes the dialog.
        DialogHelp.getConfirmDialog(getContext(), "确定删除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                del_position = event.position;
                GetMyTopicResponse.DataBean.ListBean bean = myQaBeanList.get(event.position);
                // Maps rtype to the request type: question 2, answer 1, comment 3. For any other
                // rtype the reused request keeps the type from the previous delete.
                if ("question".equals(bean.getRtype())) {
                    delMyTopicRequest.type = 2;
                } else if ("answer".equals(bean.getRtype())) {
                    delMyTopicRequest.type = 1;
                } else if ("comment".equals(bean.getRtype())) {
                    delMyTopicRequest.type = 3;
                }
                delMyTopicRequest.id = StringUtils.parseInt(bean.getId());
                delMyTopicRequest.state = 2;
                delMyTopicRequest.parent_id = AppContext.getUserId();
                showProgress("请稍等");
                delMyTopicPersenter.delMyTopic(delMyTopicRequest);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void delMyTopicCallBack(DelMyTopicResponse data) {
        hideProgress();
        // code 0 marks success. Question deletions send the item's own id and answer deletions the
        // id of getTo(); comments send no event. The bean is read before removal because
        // del_position indexes the list.
        if (data.code == 0) {
            GetMyTopicResponse.DataBean.ListBean listBean = myQaBeanList.get(del_position);
            if ("question".equals(listBean.getRtype())) {
                sendEvent(new DelMyTopicRefresh(StringUtils.parseInt(listBean.getId()), "question"));
            } else if ("answer".equals(listBean.getRtype())) {
                sendEvent(new DelMyTopicRefresh(StringUtils.parseInt(listBean.getTo().getId()), "answer"));
            }
            // Removing the index shifts later items down by one; refilling the adapter keeps its
            // positions in step with the list.
            myQaBeanList.remove(del_position);
            zoneAdapter.clear();
            zoneAdapter.addAll(myQaBeanList);
        } else {
            showToast(data.msg);
        }
    }

    @Override
    public void delMyTopicError() {
        // Only the progress dialog is hidden; the list is left unchanged and no message is shown.
        hideProgress();
    }
}
