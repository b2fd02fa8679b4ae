/*
 * Settings screen for one friend: it shows the mark name passed in the intent, opens the mark
 * editor, and asks the server to remove the friend after a confirm dialog. On a successful removal
 * it deletes the friend, its messages and its chat-list row from the local IM database. It then
 * posts events so the message list, badges and friend list refresh, and closes. fid and mark_name
 * come from the "bundle" extra in initData, and the presenter from initPresenter, which must have
 * run before a delete is confirmed.
 */
package com.alvolio.music.modules.im.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.RemoveFriendImp;
import com.alvolio.music.modules.im.view.RemoveFriendView;
import com.alvolio.music.modules.im.vo.request.RemoveFriendRequest;
import com.alvolio.music.utils.DialogHelp;

public class FriendMoreSettingActivity extends StudentBaseActivity implements RemoveFriendView {

    private String fid, mark_name;
    private DbUtils imDB;
    RemoveFriendImp removeFriendImp;

    @Bind(R.id.tv_grade_term)
    TextView tv_grade_term;

    @Override
    protected void initEvent() {

    }



    @Override
    protected void initData() {
        super.initData();
        // Both values are read from the Bundle stored under "bundle"; if that extra is absent,
        // getBundleExtra returns null and the getString call throws.
        fid = getIntent().getBundleExtra("bundle").getString("fid");
        mark_name = getIntent().getBundleExtra("bundle").getString("mark_name");
        imDB = DBUtil.initIM_DB(this);
        tv_grade_term.setText(mark_name);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friend_more_setting);
    }

    @OnClick({R.id.tv_delete_friend, R.id.rl_modify_mark})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_mark:
                Bundle bundle = new Bundle();
                bundle.putString("fid", fid);
                bundle.putString("mark_name", mark_name);
                toActivity(ModifyMarkActivity.class, bundle);
                break;
            case R.id.tv_delete_friend:
                DialogHelp.getConfirmDialog(this, "删除好友？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RemoveFriendRequest removeFriendRequest = new RemoveFriendRequest();
                        // fid is kept as a String and parsed here, so a non-numeric fid throws
                        // NumberFormatException.
                        removeFriendRequest.fid = Integer.valueOf(fid);
                        removeFriendRequest.uid = AppContext.getUserId();
                        removeFriendImp.removeFriend(removeFriendRequest);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
                break;

        }
    }

    @Override
    public void initPresenter() {
        removeFriendImp = new RemoveFriendImp(this);
    }

    @Subscribe
    public void changMarkname(ModifyMarkEvent event) {
        mark_name = event.markname;
        tv_grade_term.setText(event.markname);
    }

    /**
     * 删除好友
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }

    @Override
    public void removeFriendCallBack(String data) {
        FriendDBUtil.deleteFriendInLocal(fid, imDB);

        /**********删除聊天列表******************/
        try {
            FriendDBUtil.deleteFriendMessage(imDB, Integer.valueOf(fid));
            // The chat-list row id is built as userId_fid_0; for example, user 12 and friend 34
            // give "12_34_0". The uid condition limits the delete to this user's rows.
            imDB.delete(MessageListBean.class, WhereBuilder.b("id", "=", AppContext.getUserId() + "_" + fid + "_0")
                    .and("uid", "=", Integer.valueOf(AppContext.getUserId())));
        } catch (DbException e) {
            e.printStackTrace();
        }

        BusProvider.getBusInstance().post(new MessageRedEvent());
        BusProvider.getBusInstance().post(new MessageRefreshEvent(1));
        // Type 2 makes FriendListFragment reload from the database rather than the server, so the
        // friend deleted above disappears at once.
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(2));
        BusProvider.getBusInstance().post(new DeleteFriendEvent());
        finish();
    }

    @Override
    public void SetFirendAttrCallBack(String data) {

    }

    @Override
    public void SetFirendAttrError(String data) {

    }
}
