/*
 * Shows the settings and member grid of one discussion group, identified by an int disId read from
 * the launching intent. initData loads the stored group and the user's own member record from the
 * local IM database, builds the adapter, and asks the presenter for the member list and for the
 * server's group detail. initView then configures the grid and switches using that state, so it
 * depends on initPresenter and initData having run first. The server callback rewrites the stored
 * group and member rows and reloads the grid. Otto subscriptions reload members or update labels
 * when other screens change them. Deleting or leaving goes through a confirm dialog whose buttons
 * call back into onClickCancle and onCLickOk.
 */
package com.alvolio.music.modules.im.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.easyrecyclerview.decoration.SpaceItemDecoration;
import com.easyrecyclerview.manager.NoScroolGridManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.AddDisMemberEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DeleteAndExitDisEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.DisDetailClickFunctionEvent;
import com.alvolio.music.event.GetDiscussionDetailEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyDisMarkNameEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.adapter.DiscussionDetailAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.presenter.DiscussionDetailPresenterImpl;
import com.alvolio.music.modules.im.presenter.IDiscussionDetailPresenter;
import com.alvolio.music.modules.im.view.IDiscussionDetailView;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.GetDiscussionDetailResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import widget.togglebutton.ToggleButton;

/**
 * Implements the two dialog listener interfaces so the delete confirm dialog can report its
 * buttons to this activity.
 */
public class DiscussionDetailActivity extends StudentBaseActivity implements IDiscussionDetailView, OnClickCancleListener, OnClickOkListener {
    /**
     * Filled in by the generated view binder and cleared again by its unbind.
     */
    @Bind(R.id.recyclerView_discussion_detail)
    EasyRecyclerView easyRecyclerView;


    @Bind(R.id.tv_delete_dis)
    TextView tv_delete_dis;
    @Bind(R.id.tb_shield)
    ToggleButton tb_shield;
    @Bind(R.id.tv_all_member)
    TextView tv_all_member;
    @Bind(R.id.tv_dis_name)
    TextView tv_dis_name;
    @Bind(R.id.tv_dis_mark_name)
    TextView tv_dis_mark_name;

    /**
     * Holds the members plus, for non-classroom groups, two extra tiles appended in
     * loadDidMemberCallback.
     */
    private DiscussionDetailAdapter adapter;
    private DbUtils im_db;
    private IDiscussionDetailPresenter iDiscussionDetailPresenter;
    /**
     * Group id from the intent, used for every database key and request in this screen.
     */
    private int disId;
    /**
     * Reassigned by getDiscussionDetailCallback to the copy built from the server response, so
     * later reads see server values.
     */
    private DiscussionBean discussionBean;
    /**
     * Created on the first delete request and reused, so its message reflects del as it was at
     * that first call.
     */
    private DialogFragmentWithConfirm delete;
    /**
     * The current user's member row, stored under the key disId_userId; null when no such row
     * exists.
     */
    private DiscussionMemberBean me;


    @Override
    protected void initEvent() {
        // For non-classroom groups the last two adapter items are the tiles added in
        // loadDidMemberCallback, so clicks on them are ignored here. For example, 5 members plus 2
        // tiles give a count of 7, target 5, and positions 5 and 6 do nothing.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int target = 0;
                if (discussionBean.classroom_id > 0) {
                    target = adapter.getCount();
                } else {
                    target = adapter.getCount() - 2;
                }
                if (position < target) {
                    DiscussionMemberBean item = adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    FriendsBean friendsBean = null;
                    try {
                        // Friends are stored under userId_uid. A hit opens FriendSettingActivity
                        // with the friend's stored details; a miss opens FriendInformationActivity
                        // with only what the member row holds. A DbException is logged and nothing
                        // opens.
                        friendsBean = im_db.findById(FriendsBean.class, AppContext.getUserId() + "_" + item.uid);
                        if (friendsBean != null) {//如果是好友
                            bundle.putString("mark_name", friendsBean.getMark_name());
                            bundle.putString("fname", item.name);
                            bundle.putString("fid", item.uid + "");
                            bundle.putString("f_head_url", friendsBean.getUrl());
                            bundle.putString("schoolName", friendsBean.getSchool());
                            bundle.putString("vip_id", friendsBean.getVip_id());
                            bundle.putString("gender", friendsBean.getGender());
                            bundle.putString("grade", friendsBean.getGrade());
                            bundle.putInt("comeFromType", 1);
                            toActivity(FriendSettingActivity.class, bundle);
                        } else {
                            bundle.putString("fid", String.valueOf(item.uid));
                            bundle.putString("fname", item.name);
                            bundle.putString("f_head_url", item.head_img);
                            bundle.putString("gender", String.valueOf(item.sex));
                            toActivity(FriendInformationActivity.class, bundle);
                        }

                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Persists the toggle state on the group row as is_shield "1" or "0", the same field
        // initView reads to set the initial state.
        tb_shield.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                try {
                    if (on) {
                        discussionBean.is_shield = "1";
                    } else {
                        discussionBean.is_shield = "0";
                    }
                    im_db.saveOrUpdate(discussionBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single click target for all bound views; the binder routes each of them here, and the switch
     * dispatches on the view id.
     */
    @OnClick({R.id.rl_all_member, R.id.rl_dis_name, R.id.rl_my_card, R.id.tv_delete_dis, R.id.rl_shield,
            R.id.rl_chat_record, R.id.rl_clear_message, R.id.tb_shield})
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_clear_message://清空该群聊天记录
                clearMessage();
                break;
            case R.id.rl_chat_record:
                bundle.putInt("disId", disId);
                toActivity(SearchMessageActivity.class, bundle);
                break;
            case R.id.rl_all_member:
                bundle.putInt("disId", disId);
                bundle.putInt("size", discussionBean.dis_size);
                toActivity(AllDisMemberActivity.class, bundle);
                break;
            case R.id.rl_dis_name:
                // del is "1" once the user has left the group, which deleteAndExitDis sets after a
                // successful exit; renaming is then refused with a toast.
                if ("1".equals(discussionBean.del)) {
                    showToast("你已被移出群");
                    return;
                }
                bundle.putInt("disId", disId);
                bundle.putString("disName", tv_dis_name.getText().toString());
                toActivity(ModifyDisNameActivity.class, bundle);
                break;
            case R.id.rl_my_card:
                if ("1".equals(discussionBean.del)) {
                    showToast("你已被移出群组");
                    return;
                }
                bundle.putInt("disId", disId);
                bundle.putString("disMarkName", tv_dis_mark_name.getText().toString());
                toActivity(ModifyDisMarkNameActivity.class, bundle);
                break;
            case R.id.rl_shield://屏蔽消息
            case R.id.tb_shield:
                // The row and the switch both flip the toggle, so tapping either changes the
                // shield setting.
                if (tb_shield.isToggleOn()) {
                    tb_shield.toggleOff();
                } else {
                    tb_shield.toggleOn();
                }
                break;
            case R.id.tv_delete_dis://删除并退出群
                deleteAndExitDis();
                break;
            default:
                break;
        }
    }

    /**
     * The message depends on whether the user has already left. Later calls reshow the cached
     * dialog instead of building a new one, so the text is not recomputed.
     */
    private void deleteAndExitDis() {
        if (delete == null) {
            String message;
            if ("1".equals(discussionBean.del)) {
                message = "删除后将删除此群的所有记录";
            } else {
                message = "退出后不会通知群聊中的其他成员，且不会再收到此群聊消息";
            }
            delete = DialogHelp.showFragmentDialog(message, this, this, "deletes");
        } else {
            DialogHelp.showSpecifiedFragmentDialog(delete);
        }

    }

    /**
     * Returns only the current user's id, which DeleteAndExitDisRequest sends as the member to
     * remove.
     */
    private String generateUids() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppContext.getUserId());
        return sb.toString();
    }

    /**
     * 清空该群的聊天记录
     */
    private void clearMessage() {
        // On confirm this deletes the group's stored chat rows and its message-list entry under
        // the key userId_disId_1, then posts MessageRefreshEvent so message lists reload. A
        // DbException hides the progress, shows the failure toast and returns before the success
        // toast.
        DialogHelp.getConfirmDialog(DiscussionDetailActivity.this, "清空聊天记录？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress("正在清理");
                try {
                    im_db.delete(ChatBean.class, WhereBuilder.b("disId", "=", disId));
                    im_db.delete(MessageListBean.class, WhereBuilder.b("id", "=", AppContext.getUserId() + "_" + disId + "_" + 1));
                    BusProvider.getBusInstance().post(new MessageRefreshEvent());
                } catch (DbException e) {
                    e.printStackTrace();
                    hideProgress();
                    showToast("清空聊天记录失败");
                    return;
                }
                hideProgress();
                showToast("清空聊天记录成功");
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    @Override
    protected void initView() {
        super.initView();
        // Four-column grid with 10dp spacing converted to pixels for the current screen density.
        easyRecyclerView.setLayoutManager(new NoScroolGridManager(this, 4));
        easyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        easyRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 10)));
        easyRecyclerView.setAdapter(adapter);
        if ("1".equals(discussionBean.is_shield)) {
            tb_shield.setToggleOn();
        } else {
            tb_shield.setToggleOff();
        }
        // Falls back to the logged-in user's name when there is no member row or its card name is
        // empty.
        if (me != null && !StringUtils.isEmpty(me.disMakeName)) {
            tv_dis_mark_name.setText(me.disMakeName);
        } else {
            tv_dis_mark_name.setText(mLoginInfo.name);
        }
        // Classroom groups (classroom_id > 0) hide the delete-and-exit button.
        if (discussionBean.classroom_id > 0) {
            tv_delete_dis.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        im_db = DBUtil.initIM_DB(this);
        // Expects the intent to carry a Bundle extra under "bundle" holding an int "disId".
        disId = getIntent().getBundleExtra("bundle").getInt("disId");
        try {
            // The group row key puts the user id first (userId_disId), while the member row key
            // puts the group id first (disId_userId).
            discussionBean = im_db.findById(DiscussionBean.class, AppContext.getUserId() + "_" + disId);
            me = im_db.findById(DiscussionMemberBean.class, disId + "_" + AppContext.getUserId());
            // The adapter flag compares the creator with the row's own uid, while the
            // loadDisMember flag below compares the creator with the logged-in user.
            adapter = new DiscussionDetailAdapter(this, discussionBean.createUid == discussionBean.uid);
            iDiscussionDetailPresenter.loadDisMember(disId, discussionBean.classroom_id > 0, discussionBean.createUid == AppContext.getUserId());
            tv_dis_name.setText(discussionBean.dis_name);
            // Asks the server for fresh group details; the response arrives in
            // getDiscussionDetailCallback.
            iDiscussionDetailPresenter.getDiscussionDetail(new GetDiscussionDetailRequest(disId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discussion_detail);
    }

    @Override
    public void initPresenter() {
        iDiscussionDetailPresenter = new DiscussionDetailPresenterImpl(this);
    }


    /**
     * The incoming list is modified in place. For non-classroom groups two placeholder beans,
     * numbered 1 and 2, are appended after the members; these are the trailing tiles the item
     * click listener skips. The count label uses dis_size from the group row, not the list length.
     */
    @Override
    public void loadDidMemberCallback(List<DiscussionMemberBean> discussionMemberBeanList) {
        adapter.clear();
        tv_all_member.setText(getResources().getText(R.string.all_member).toString() + "(" + discussionBean.dis_size + ")");
        if (discussionBean.classroom_id <= 0) {
            discussionMemberBeanList.add(new DiscussionMemberBean(true, 1));
            discussionMemberBeanList.add(new DiscussionMemberBean(true, 2));
        }
        adapter.addAll(discussionMemberBeanList);
    }

    /**
     * 获取群详情回调方法
     *
     * @param getDiscussionDetailResponse response
     */
    @Override
    public void getDiscussionDetailCallback(GetDiscussionDetailResponse getDiscussionDetailResponse) {
        // Removes every stored member of this group before the fresh list is saved, so members the
        // server no longer returns do not stay in the grid. disId is an int, so the concatenated
        // SQL holds only digits.
        String sql = "delete from " + TableUtils.getTableName(DiscussionMemberBean.class) + " where dis_id = " + disId;
        try {
            im_db.execNonQuery(sql);
            // The mapped copy replaces the field and is what gets saved and reloaded below.
            discussionBean = mapper2Dis(getDiscussionDetailResponse);

            tv_dis_name.setText(discussionBean.dis_name);

            // Member rows take their group id from the response's id field, parsed to int, not
            // from the disId field.
            List<DiscussionMemberBean> dms = mapper2DisMember(getDiscussionDetailResponse.data.user, StringUtils.parseInt(getDiscussionDetailResponse.data.id));
            iDiscussionDetailPresenter.saveOrUpdateDiscussionBean(discussionBean);
            iDiscussionDetailPresenter.saveOrUpdateDisMembers(dms);
            // Reloads members from the database after saving, so the grid shows the server's list,
            // then announces the refreshed group by its dis_id.
            iDiscussionDetailPresenter.loadDisMember(disId, discussionBean.classroom_id > 0,
                    discussionBean.createUid == AppContext.getUserId() ? true : false);
            sendEvent(new GetDiscussionDetailEvent(discussionBean.dis_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除并退出群聊
     *
     * @param deleteAndExitDisResponse response
     */
    @Override
    public void deleteAndExitDis(DeleteAndExitDisResponse deleteAndExitDisResponse) {
        // Code 0 means success. The method then records the server time as the user's last
        // discussion update, drops the group's message-list entry, marks the row del "1", posts
        // DeleteAndExitDisEvent and closes. Any other code shows a failure toast. A DbException is
        // only logged and the screen stays open.
        hideProgress();
        if (deleteAndExitDisResponse.code == 0) {
            try {
                DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                discussionLastUpdateBean.id = AppContext.getUserId();
                discussionLastUpdateBean.lastUpdateTime = String.valueOf(deleteAndExitDisResponse.data.time);
                im_db.saveOrUpdate(discussionLastUpdateBean);
                im_db.deleteById(MessageListBean.class, AppContext.getUserId() + "_" + disId + "_" + 1);
                discussionBean.del = "1";
                im_db.update(discussionBean);
                sendEvent(new DeleteAndExitDisEvent());
                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast("退出失败");
        }
    }

    /**
     * Starts from the stored row, so fields the response does not carry, such as is_shield and
     * classroom_id, keep their local values. is_classroom and is_open become true only when they
     * parse to 1. id is rebuilt as userId_dis_id, the same key format initData uses to load the
     * row.
     */
    private DiscussionBean mapper2Dis(GetDiscussionDetailResponse getDiscussionDetailResponse) {
        DiscussionBean discussionBean = iDiscussionDetailPresenter.loadDisById(this.discussionBean.id);
        discussionBean.headerUrl = getDiscussionDetailResponse.data.head;
        discussionBean.create_time = getDiscussionDetailResponse.data.create_time;
        discussionBean.del = getDiscussionDetailResponse.data.del;
        discussionBean.dis_id = StringUtils.parseInt(getDiscussionDetailResponse.data.id);
        discussionBean.is_classroom_dis = StringUtils.parseInt(getDiscussionDetailResponse.data.is_classroom) == 1;
        discussionBean.is_open = StringUtils.parseInt(getDiscussionDetailResponse.data.is_open) == 1;
        discussionBean.dis_size = StringUtils.parseInt(getDiscussionDetailResponse.data.size);
        discussionBean.dis_name = getDiscussionDetailResponse.data.topic;
        discussionBean.createUid = StringUtils.parseInt(getDiscussionDetailResponse.data.uid);
        discussionBean.update_time = getDiscussionDetailResponse.data.update_time;
        discussionBean.uid = AppContext.getUserId();
        discussionBean.id = discussionBean.uid + "_" + discussionBean.dis_id;
        return discussionBean;
    }

    /**
     * Each member id is disId_uid, matching the key initData uses to find the current user's own
     * row.
     */
    private List<DiscussionMemberBean> mapper2DisMember(List<GetDiscussionDetailResponse.DataBean.UserBean> user, int disId) {
        List<DiscussionMemberBean> list = new ArrayList<>();
        for (GetDiscussionDetailResponse.DataBean.UserBean u : user) {
            DiscussionMemberBean d = new DiscussionMemberBean();
            d.uid = u.uid;
            d.sex = u.sex;
            d.name = u.name;
            d.head_img = u.head_img;
            d.dis_id = disId;
            d.disMakeName = u.markname;
            d.id = disId + "_" + u.uid;
            d.del = StringUtils.parseInt(u.del);
            list.add(d);
        }
        return list;
    }


    /**
     * Reloads the grid and updates the card label with the new name carried by the event.
     */
    @Subscribe
    public void subscribeModifyDisMarkNameEvent(ModifyDisMarkNameEvent event) {
        iDiscussionDetailPresenter.loadDisMember(disId, discussionBean.classroom_id > 0, discussionBean.createUid == AppContext.getUserId());
        tv_dis_mark_name.setText(event.disMarkName);
    }

    @Override
    public void onClickCancle(String tag) {
        delete.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {
        delete.dismiss();
        showProgress("正在删除...请稍后");

        // A user who has already left only needs local cleanup: the message-list entry, the group
        // row and its member rows. Otherwise the server request is sent, and its result comes back
        // through deleteAndExitDis(DeleteAndExitDisResponse).
        if ("1".equals(discussionBean.del)) {
            try {
                im_db.deleteById(MessageListBean.class, AppContext.getUserId() + "_" + disId + "_" + 1);//删除消息列表的方法
                im_db.delete(discussionBean);
                im_db.delete(DiscussionMemberBean.class, WhereBuilder.b("dis_id", "=", disId));
                sendEvent(new DeleteAndExitDisEvent());
                hideProgress();
                finish();
            } catch (DbException e) {
                e.printStackTrace();
                hideProgress();
                showToast("删除失败");
            }


        } else {
            DeleteAndExitDisRequest request = new DeleteAndExitDisRequest(disId, generateUids());
            iDiscussionDetailPresenter.deleteAndExitDis(request);
        }
    }

    /**
     * Removed users get a toast instead. Each recognised click type opens
     * Select4DiscussionActivity with its own type value, and other click types are ignored.
     */
    @Subscribe
    public void subscribeDisDetailClickFunctionEvent(DisDetailClickFunctionEvent event) {
        if ("1".equals(discussionBean.del)) {
            showToast("你已被移出群组");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("disId", disId);
            switch (event.clickType) {
                case 100001:
                    bundle.putInt("type", 400002);
                    toActivity(Select4DiscussionActivity.class, bundle);
                    break;
                case 100002:
                    bundle.putInt("type", 400003);
                    toActivity(Select4DiscussionActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * Member additions and removals made elsewhere both trigger a reload from the database.
     */
    @Subscribe
    public void subscribeAddDisMemberEvent(AddDisMemberEvent event) {
        iDiscussionDetailPresenter.loadDisMember(disId, discussionBean.classroom_id > 0, discussionBean.createUid == AppContext.getUserId());
    }

    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent event) {
        iDiscussionDetailPresenter.loadDisMember(disId, discussionBean.classroom_id > 0, discussionBean.createUid == AppContext.getUserId());
    }

    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        // Ignores rename events for other groups.
        if (event.discussionBean.dis_id == disId) {
            tv_dis_name.setText(event.discussionBean.dis_name);
        }
    }
}
