/*
 * Lists candidates from the local IM database for one group: its current members other than the
 * user for removal, or the user's friends who are not current members for adding. Taps toggle uids
 * in a set, and the confirm button sends them, joined by commas, with the request for the mode. On
 * a zero code, saveLocal marks each picked member row added or removed, changes the stored group
 * size by the number picked, and posts the matching event.
 */
package com.alvolio.music.modules.im.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.event.AddDisMemberEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.presenter.ImTransactionListener;
import com.alvolio.music.modules.im.vo.request.AddDisMemberRequest;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks members of a group: type 400002 adds friends not in it yet (ADDDISCUSSIONUSER), 400003
 * (the creator) takes members out (EXITDISCUSSION with their uids). The local rows follow, and
 * AddDisMemberEvent / DeleteDisMemberEvent tell the group settings.
 */
public class Select4DiscussionActivity extends StudentBaseActivity {
    public static final int TYPE_ADD = 400002;
    public static final int TYPE_REMOVE = 400003;

    private int disId;
    /**
     * TYPE_ADD or TYPE_REMOVE from the bundle; any other value lists no rows.
     */
    private int type;
    private DbUtils imDB;
    private ChatNetModelImpl model;
    /**
     * Picked uids in tap order, so the joined string follows that order; the set keeps each uid
     * once.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    /**
     * Rows are {uid, name, head, sex} as strings, built by candidates.
     */
    private RecyclerArrayAdapter<String[]> adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select4_discussion);
    }

    @Override
    public void initPresenter() {
        model = new ChatNetModelImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        disId = getIntent().getBundleExtra("bundle").getInt("disId");
        type = getIntent().getBundleExtra("bundle").getInt("type");
        adapter = new RecyclerArrayAdapter<String[]>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleRowViewHolder<String[]>(parent, R.layout.item_im_row) {
                    @Override
                    public void setData(String[] data) {
                        // show gets the head, sex and name, with null for the last text.
                        show(data[2], data[3], data[1], null);
                        // The background is set on every bind, picked or not, so a recycled row
                        // does not keep an old color.
                        itemView.setBackgroundColor(selected.contains(data[0]) ? 0xFFBBDEFB : 0xFFFFFFFF);
                    }
                };
            }
        };
        // Candidates are read once; the list is not rebuilt while the screen is open.
        adapter.addAll(candidates());
    }

    /** Rows {uid, name, head, sex} to choose from */
    private List<String[]> candidates() {
        List<String[]> rows = new ArrayList<>();
        try {
            // Only rows with del 0 count as members, so a member removed earlier can show up again
            // as a friend to add.
            List<DiscussionMemberBean> members = imDB.findAll(Selector.from(DiscussionMemberBean.class)
                    .where("dis_id", "=", disId).and("del", "=", 0));
            Set<String> in = new LinkedHashSet<>();
            if (members != null) {
                for (DiscussionMemberBean m : members) {
                    // Every current member uid, the user's included, goes into the set so the
                    // adding mode can leave them out.
                    in.add(String.valueOf(m.uid));
                    // The user is never offered for removal.
                    if (type == TYPE_REMOVE && m.uid != AppContext.getUserId()) {
                        rows.add(new String[]{String.valueOf(m.uid), StringUtils.getDisMemberName(m), m.head_img, String.valueOf(m.sex)});
                    }
                }
            }
            if (type == TYPE_ADD) {
                List<FriendsBean> friends = imDB.findAll(Selector.from(FriendsBean.class)
                        .where("UserID", "=", String.valueOf(AppContext.getUserId())).and("state", "=", "0"));
                if (friends != null) {
                    for (FriendsBean f : friends) {
                        // Friend ids are compared as text with the member uids. Example: members
                        // 12 and 34 with friends 34 and 56 offer only 56.
                        if (!in.contains(f.getFriend_id())) {
                            // A friend shows by remark name, or by friend name when none is set.
                            rows.add(new String[]{f.getFriend_id(), StringUtils.isEmpty(f.getMark_name()) ? f.getFriend_name() : f.getMark_name(), f.getUrl(), f.getGender()});
                        }
                    }
                }
            }
        } catch (DbException e) {
            // On a database error, the rows read so far are returned.
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_title)).setText(type == TYPE_ADD ? "添加群成员" : "删除群成员");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String uid = adapter.getItem(position)[0];
                // remove returns false when the uid was not picked, so one tap adds it and the
                // next takes it out again.
                if (!selected.remove(uid)) {
                    selected.add(uid);
                }
                // Re-binding the row refreshes its background.
                adapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent without a pick.
                if (selected.isEmpty()) {
                    showToast("请选择群成员");
                    return;
                }
                commit();
            }
        });
    }

    private void commit() {
        // Example: picking 34 then 56 gives "34,56".
        final String uids = android.text.TextUtils.join(",", selected);
        showProgress("正在处理中...请稍后");
        // One listener serves both modes. A non-zero code shows the server's message and keeps the
        // screen open; only a zero code updates the local rows and closes.
        ImTransactionListener listener = new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                BaseResponse response = JsonUtils.deserialize(data, BaseResponse.class);
                if (response.code != 0) {
                    showToast(response.msg);
                    return;
                }
                saveLocal();
                finish();
            }

            @Override
            public void onFailure(NetWorkException e) {
                hideProgress();
                showToast("网络异常");
            }
        };
        if (type == TYPE_ADD) {
            AddDisMemberRequest request = new AddDisMemberRequest();
            request.disc_id = disId;
            request.uids = uids;
            model.post(URLs.ADDDISCUSSIONUSER, request, listener);
        } else {
            // Removal sends the picked uids as the ones leaving the group.
            model.get(URLs.EXITDISCUSSION, new DeleteAndExitDisRequest(disId, uids), listener);
        }
    }

    private void saveLocal() {
        try {
            // The group row is keyed by user id, then group id: user 12 and group 7 give "12_7".
            // The member rows below use "7_56".
            DiscussionBean d = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + disId);
            // Only rows whose uid was picked are written; their name, head and sex come from the
            // row.
            for (int i = 0; i < adapter.getCount(); i++) {
                String[] row = adapter.getItem(i);
                if (!selected.contains(row[0])) {
                    continue;
                }
                DiscussionMemberBean m = new DiscussionMemberBean();
                m.id = disId + "_" + row[0];
                m.dis_id = disId;
                m.uid = StringUtils.parseInt(row[0]);
                m.name = row[1];
                m.head_img = row[2];
                m.sex = StringUtils.parseInt(row[3]);
                // A stored member row is reused as it is, so only its del flag changes.
                DiscussionMemberBean old = imDB.findById(DiscussionMemberBean.class, m.id);
                if (old != null) {
                    m = old;
                }
                // del 0 marks the member present, 1 removed.
                m.del = type == TYPE_ADD ? 0 : 1;
                imDB.saveOrUpdate(m);
            }
            if (d != null) {
                // The size moves by the number picked: 5 with 2 added becomes 7, and 5 with 2
                // removed becomes 3.
                d.dis_size += type == TYPE_ADD ? selected.size() : -selected.size();
                imDB.saveOrUpdate(d);
            }
        } catch (DbException e) {
            // A database error is only logged; the event is still posted.
            e.printStackTrace();
        }
        if (type == TYPE_ADD) {
            sendEvent(new AddDisMemberEvent());
        } else {
            // The removal event carries the group row key, user id then group id.
            sendEvent(new DeleteDisMemberEvent(AppContext.getUserId() + "_" + disId));
        }
    }
}
