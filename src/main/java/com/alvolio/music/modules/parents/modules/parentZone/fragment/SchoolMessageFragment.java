/*
 * Shows a paged list of school messages for the current child's school, with pull-to-refresh and
 * load-more. initData builds the adapter, presenter and request and fires the first fetch. Results
 * come back through getSchoolMessageCallBack, which appends them to messageBeanList and refills
 * the adapter from that list. last_id and school_id are shared paging state: refreshList resets
 * them and onLoadMore reuses them. Bus events for binding, unbinding or changing a child, or a
 * school-message push, reload or clear the list.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.RefreshParentZoneRedEvent;
import com.alvolio.music.event.ShowParentZoneRedEvent;
import com.alvolio.music.event.parents.BoundChildEvent;
import com.alvolio.music.event.parents.ChangeChildEvent;
import com.alvolio.music.event.parents.UnboundChildEvent;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.SchoolMessageAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.SchoolMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetSchoolMessagePersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetSchoolMessageView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageResponse;
import com.alvolio.music.modules.parents.modules.parentZone.weight.SchoolMessageDetailActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolMessageFragment extends ParentBaseFragment implements IGetSchoolMessageView, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * messageBeanList is the accumulated backing list, and the adapter is refilled from it after
     * each page.
     */
    SchoolMessageAdapter adapter;
    List<SchoolMessageBean> messageBeanList;

    GetSchoolMessagePersenter persenter;
    GetSchoolMessageRequest request;

    /**
     * Id of the last message received, sent as the cursor for the next page; 0 means start from
     * the top.
     */
    int last_id = 0;//消息ID
    int school_id = 0;//学校Id

    /**
     * Bind prompt inside the empty view; it is looked up in initView, so it is null until then.
     */
    TextView tv_bound;

    private DbUtils pDb;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_message;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        tv_bound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(BoundStudentActivity.class);
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the backing list.
                if (position >= 0 && position < messageBeanList.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", StringUtils.parseInt(messageBeanList.get(position).getId()));
                    toActivity(SchoolMessageDetailActivity.class, bundle);

                    SchoolMessageBean messageBean = messageBeanList.get(position);
                    // Bumps the visit count only in the in-memory bean, for example "4" becomes
                    // "5", and redraws that item.
                    int num = StringUtils.parseInt(messageBean.getVisited_num());
                    messageBean.setVisited_num(num + 1 + "");
                    adapter.notifyItemChanged(position);
                    try {
                        // The red-dot record is keyed by the user id as a string. If it exists,
                        // school_message_red is cleared, the record is saved and
                        // ShowParentZoneRedEvent is posted. A missing record is left alone, and
                        // database errors are only printed.
                        QARedBean qaRed = pDb.findById(QARedBean.class, AppContext.getUserId() + "");
                        if (qaRed != null) {
                            qaRed.school_message_red = 0;
                            pDb.saveOrUpdate(qaRed);
                            BusProvider.getBusInstance().post(new ShowParentZoneRedEvent());
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        // Without a current student, school_id stays 0.
        if (AppContext.getInstance().getCurrStudent() != null) {
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        }
        pDb = DBUtil.initPDb(mActivity);

        if (messageBeanList == null) {
            messageBeanList = new ArrayList<>();
        }
        adapter = new SchoolMessageAdapter(mActivity);
        adapter.dp_bottom = 77;
        persenter = new GetSchoolMessagePersenter(this);
        // First page: last_id is still 0 here.
        request = new GetSchoolMessageRequest(school_id, last_id);
        persenter.getSchoolMessage(request);
    }

    @Subscribe
    public void subscribeUnboundChildEvent(UnboundChildEvent event) {
        // Acts only when unbinding left no current student; otherwise the list stays as it is.
        if (AppContext.getInstance().getCurrStudent() == null) {
            school_id = 0;
            messageBeanList.clear();
            adapter.clear();
            recyclerView.showEmpty();
        }
    }

    @Subscribe
    public void subscribeBoundChildEvent(BoundChildEvent event) {
        refreshList();
    }

    /**
     * Restarts paging from the top: it clears the backing list, resets last_id to 0 and refreshes
     * school_id, which keeps its old value if no student is current. The adapter keeps its old
     * items until the callback refills it from the new list.
     */
    private void refreshList() {
        if (AppContext.getInstance().getCurrStudent() != null) {
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        }
        messageBeanList.clear();
        last_id = 0;
        // The same request object is reused, so its fields must be overwritten before each call.
        request.last_id = last_id;
        request.school_id = school_id;
        persenter.getSchoolMessage(request);
    }


    @Subscribe
    public void subscribeChangeChildEvent(ChangeChildEvent event) {
        refreshList();
    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Adds whatever the backing list already holds, which is empty on first creation.
        adapter.addAll(messageBeanList);
        // Reaching the view_more footer calls onLoadMore; view_nomore is the footer for when
        // paging has ended.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        tv_bound = (TextView) recyclerView.getEmptyView().findViewById(R.id.tv_bound);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppContext.getInstance().getCurrStudent() != null) {
            tv_bound.setVisibility(View.GONE);
        } else {
            tv_bound.setVisibility(View.VISIBLE);
            // The span covers characters 7 to 11, the last four of the eleven-character prompt,
            // and gives them the parsed color.
            SpannableString spannableString = new SpannableString("暂未绑定孩子，点击绑定");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_bound.setText(spannableString);
        }
    }

    @Override
    public void getSchoolMessageCallBack(GetSchoolMessageResponse response) {
        // Stops the refresh spinner whether or not data came back.
        recyclerView.setRefreshing(false);
        // A null response leaves the list and the empty view untouched.
        if (response != null) {
            if (response.data != null && response.data.size() > 0) {
                // Appends to the backing list, then replaces the adapter contents with the whole
                // list so the two stay in step.
                messageBeanList.addAll(response.data);
                adapter.clear();
                adapter.addAll(messageBeanList);
                // The new cursor is the id of the final message: a page ending with id "57" makes
                // the next load send last_id 57.
                String id = messageBeanList.get(messageBeanList.size() - 1).getId();
                if (!StringUtils.isEmpty(id)) {
                    last_id = Integer.valueOf(id);
                }
            } else {
                // An empty page means there is no more data, so load-more is stopped.
                adapter.stopMore();
            }
            if (messageBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void getSchoolMessageError() {
        recyclerView.setRefreshing(false);
        // On failure, existing items stay; the empty view appears only if nothing has been loaded.
        if (messageBeanList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }


    @Subscribe
    public void subscribeRefresh(RefreshParentZoneRedEvent event) {
        // Only pushes of the school-message type reload the list; other refresh types are ignored.
        if (event.type == UDPMessage.CODE_QA_SCHOOL_MESSAGE) {
            refreshList();
        }
    }

    @Override
    public void onLoadMore() {
        // Continues from the last received id; the fields are rewritten because refreshList may
        // have changed school_id.
        request.last_id = last_id;
        request.school_id = school_id;
        persenter.getSchoolMessage(request);
    }
}
