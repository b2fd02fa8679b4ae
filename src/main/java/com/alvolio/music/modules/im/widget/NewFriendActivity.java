/*
 * Shows the current user's friend requests from a local database as a list sorted newest first,
 * and reacts to events on the app's bus. initData loads the rows and builds the adapter, initView
 * attaches the adapter to the list, and initEvent wires up clicks on that adapter, so initEvent
 * needs initData to have run first. newFriendBeenList is kept in step with the adapter, and
 * setImageDialog uses its size to choose between a clear-all icon and an add-friend icon. On
 * destroy, the stored new-friend flag for the user is reset and a check event is posted.
 */
package com.alvolio.music.modules.im.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.functionEvent.CheckNewFriendEvent;
import com.alvolio.music.modules.im.adapter.NewFriendAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.FriendApplyPresenterImp;
import com.alvolio.music.modules.im.view.NewFriendView;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新的朋友
 */
public class NewFriendActivity extends StudentBaseActivity implements NewFriendView {

    @Bind(R.id.recyclerView_add_friend)
    EasyRecyclerView recyclerView_add_friend;
    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.iv_show_dialog)
    ImageView iv_show_dialog;
    @Bind(R.id.sdv_add_friend)SimpleDraweeView sdv_add_friend;


    private NewFriendAdapter newFriendAdapter;

    private InputMethodManager inputMethodManager;
    /**
     * Mirrors what the adapter shows. It is reloaded from friend_DB and can become null after a
     * reload, so the methods here check it before use.
     */
    private List<NewFriendBean> newFriendBeenList = new ArrayList<>();
    private DbUtils imDB;
    private DbUtils have_new_friend_DB;
    private DbUtils desktop_red_DB;
    private DbUtils friend_DB;
    /**
     * Numeric form of the logged-in user's id. It filters rows by u_id and is the key of the
     * red-dot rows.
     */
    private int uid;


    private FriendApplyPresenterImp presenterImp;
    private RefuseOrAgreeNewFriendRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initEvent() {
        // Only rows whose status is "1" or "3" react to a tap; a tap on any other status does
        // nothing.
        newFriendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                NewFriendBean newFriendBean = newFriendAdapter.getItem(i);
                if ("1".equals(newFriendBean.getStatus()) || "3".equals(newFriendBean.getStatus())) {
                    try {
                        // The request's id is looked up among the stored friends. A hit opens the
                        // chat with this contact; a miss shows a notice dialog instead.
                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, newFriendBean.getId());
                        if (friendsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mark_name",newFriendBean.getName());
                            bundle.putString("img_head",newFriendBean.getHead_img());
                            bundle.putInt("fid",newFriendBean.getFrom_id());
                            bundle.putString("fname",newFriendBean.getName());
                            bundle.putString("f_sex", newFriendBean.getSex());
                            toActivity(ChatDemoActivity.class, bundle);
                        } else {
                            // The dialog is built on the first miss and reused after that.
                            // setCancelable(false) means only its confirm button closes it.
                            if (isNotYourFriend == null) {
                                isNotYourFriend = DialogFragmentWithSingleConfirm.newInstance(
                                        "对方已经不是你的好友，需要添加对方为好友，才能给对方发送对话消息");
                                isNotYourFriend.setOnSingleConfirmClickListener(new DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(String tag) {
                                        // The base class handler runs first, and then the dialog
                                        // shown under the newFriend tag is dismissed.
                                        NewFriendActivity.super.onConfirmClick(tag);
                                        switch (tag) {
                                            case newFriend:
                                                isNotYourFriend.dismiss();
                                                break;
                                        }
                                    }
                                });
                                isNotYourFriend.setCancelable(false);
                            }
                            DialogHelp.showSpecifiedFragmentDialog(isNotYourFriend, newFriend);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sdv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(AddFriendActivity.class);
            }
        });
        iv_show_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming calls FriendDBUtil.deleteNewFriendList on friend_DB and then empties
                // both the list and the adapter. setImageDialog then sees size 0 and shows the
                // add-friend icon. The negative button does nothing.
                DialogHelp.getConfirmDialog(NewFriendActivity.this, "清空好友申请？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                FriendDBUtil.deleteNewFriendList(friend_DB);
                                showToast("清除成功");
                                if (newFriendBeenList == null) {
                                    newFriendBeenList = new ArrayList<>();
                                }
                                newFriendBeenList.clear();
                                newFriendAdapter.clear();
                                newFriendAdapter.addAll(newFriendBeenList);
                                setImageDialog();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
            }
        });
        // Returning true replaces the default close behaviour of the search view with doing
        // nothing.
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only hides the keyboard. Text changes return false, so the search
                // view handles them in its default way.
                hideSoftInput();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * Does nothing unless initData has fetched the input manager and some view holds focus. When
     * it does act, the search box also loses focus.
     */
    private void hideSoftInput() {
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }
    /**
     * Closes this screen whenever a DeleteFriendEvent arrives on the bus.
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event){
        finish();
    }

    @Override
    protected void initData() {
        super.initData();


        // Integer.valueOf throws NumberFormatException if the stored uid is not a decimal integer.
        uid = Integer.valueOf(mLoginInfo.uid);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        newFriendAdapter = new NewFriendAdapter(this);
        imDB = DBUtil.initIM_DB(this);
        have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
        friend_DB = DBUtil.initNew_Friend_DB(this);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        try {
            // Only rows whose u_id equals the current user's id are loaded. On DbException, the
            // list keeps its initial empty value.
            newFriendBeenList = friend_DB.findAll(Selector.from(NewFriendBean.class).where("u_id", "=", "" + uid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // 表尚未创建时查询结果为 null
        if (newFriendBeenList == null) {
            newFriendBeenList = new ArrayList<>();
        }

        // Each request with status "0" whose id already appears among the stored friends is
        // changed to status "1" and saved through imDB before sorting.
        for (NewFriendBean newFriendBean : newFriendBeenList) {
            try {
                FriendsBean friendsBean = imDB.findById(FriendsBean.class, newFriendBean.getId());
                if (friendsBean != null && "0".equals(newFriendBean.getStatus())) {
                    newFriendBean.setStatus("1");
                    imDB.saveOrUpdate(newFriendBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Sorting happens once here, before the adapter is filled, so the first display lists the
        // newest requests first.
        Collections.sort(newFriendBeenList, new NewFriendComparator());
        newFriendAdapter.addAll(newFriendBeenList);
    }

    @Subscribe
    public void showNewFriendView(NewFriendEvent event) {
        try {
            if (newFriendBeenList != null) {
                newFriendBeenList.clear();
            }
            newFriendAdapter.clear();
            newFriendBeenList = friend_DB.findAll(Selector.from(NewFriendBean.class).where("u_id", "=", "" + uid));
            if (newFriendBeenList != null) {
                Collections.sort(newFriendBeenList, new NewFriendComparator());
                newFriendAdapter.addAll(newFriendBeenList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        setImageDialog();
    }

    @Subscribe
    public void agreeEvent(AgreeEvent event) {
        boolean isAgree = event.isAgree;
        int fromType=event.fromType;
        NewFriendBean newFriendBean = event.newFriendBean;
        // A fromType of 2 only reloads and re-sorts the list from the database. Any other value
        // opens VerifyFriendActivity for the request carried by the event.
        if(fromType==2){
            try {
                if (newFriendBeenList != null) {
                    newFriendBeenList.clear();
                }
                newFriendAdapter.clear();
                newFriendBeenList = friend_DB.findAll(Selector.from(NewFriendBean.class).where("u_id", "=", "" + uid));
                if (newFriendBeenList != null) {
                    Collections.sort(newFriendBeenList, new NewFriendComparator());
                    newFriendAdapter.addAll(newFriendBeenList);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }else {
            if (isAgree) {
                // verify_type 2 is sent for agreeing and 3 for refusing. fid is passed as a
                // string, and the bean itself is passed as an extra.
                Intent intent = new Intent(this, VerifyFriendActivity.class);
                intent.putExtra("fid", "" + newFriendBean.getFrom_id());
                intent.putExtra("verify_type", 2);
                intent.putExtra("newFriendBean", newFriendBean);
                startActivity(intent);
            } else {
                //拒绝
                Intent intent = new Intent(this, VerifyFriendActivity.class);
                intent.putExtra("fid", "" + newFriendBean.getFrom_id());
                intent.putExtra("verify_type", 3);
                intent.putExtra("newFriendBean", newFriendBean);
                startActivity(intent);
            }
            setImageDialog();
        }
    }
    @Override
    public void agreeOrRefuseCallBack(String data) {
    }

    @Override
    protected void initView() {
        super.initView();
        // The search view is expanded and then hidden, so it never appears on this screen.
        search.onActionViewExpanded();
        search.setVisibility(View.GONE);

        // With the list already loaded by initData, this picks the icon that matches the list's
        // size.
        setImageDialog();
        recyclerView_add_friend.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_add_friend.setItemAnimator(new DefaultItemAnimator());
        recyclerView_add_friend.setAdapter(newFriendAdapter);
    }

    /**
     * A non-empty list shows the clear-all icon and hides the add-friend icon; an empty list does
     * the reverse; a null list changes nothing. For example, after clearing, size 0 makes the
     * add-friend icon visible.
     */
    private void setImageDialog() {
        if (newFriendBeenList != null) {
            if (newFriendBeenList.size() > 0) {
                iv_show_dialog.setVisibility(View.VISIBLE);
                sdv_add_friend.setVisibility(View.GONE);
            } else {
                iv_show_dialog.setVisibility(View.GONE);
                sdv_add_friend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.content_add_friend);
    }

    @Override
    public void initPresenter() {
        presenterImp = new FriendApplyPresenterImp(this);
        request = new RefuseOrAgreeNewFriendRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored new-friend flag to 0 for this user, then posts CheckNewFriendEvent on
        // the shared bus.
        setHaveFriendData(0);
        BusProvider.getBusInstance().post(new CheckNewFriendEvent());
    }


    /**
     * Created on first use in the item click handler and reused after that.
     */
    DialogFragmentWithSingleConfirm isNotYourFriend;
    /**
     * Tag under which the notice dialog is shown and matched again in its confirm callback.
     */
    private static final String newFriend = "newFriend";


    /**
     * 修改对应红点的本地数据
     */
    private void setHaveFriendData(int type) {
        try {
            // The row is keyed by the uid as a string. When no row exists, a new one is built with
            // that id.
            HaveNewFriend newFriend = have_new_friend_DB.findById(HaveNewFriend.class, "" + uid);
            if (newFriend != null) {
                newFriend.id = "" + uid;
                // setLunchRed runs before hasNewFriend is overwritten, so it subtracts the count
                // stored before, not the new value of type.
                setLunchRed(newFriend);
                newFriend.hasNewFriend = type;
            } else {
                newFriend = new HaveNewFriend();
                newFriend.id = "" + uid;
                setLunchRed(newFriend);
                newFriend.hasNewFriend = type;
            }
            if (have_new_friend_DB == null) {
                have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
            }
            // saveOrUpdate inserts the row when it is new and replaces it otherwise.
            have_new_friend_DB.saveOrUpdate(newFriend);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private void setLunchRed(HaveNewFriend newFriend) {
        try {
            // Does nothing when the user has no DesktopRedBean row.
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, uid);
            if (desktopRedBean != null) {
                // Removes the stored friend count from friendRed and recomputes the badge from
                // five counters. For example, friendRed 5, hasNewFriend 2, messageRed 1 and the
                // rest 0 give friendRed 3 and a badge of 4; the row is then saved.
                desktopRedBean.friendRed -= newFriend.hasNewFriend;
                int unReadCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed +
                        desktopRedBean.homeworkRed;
                CommonUtils.setLunchRed(unReadCount, this);
                desktop_red_DB.saveOrUpdate(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders by create_time, later first. Items that are null or have a null create_time sort
     * after the rest.
     */
    class NewFriendComparator implements Comparator<NewFriendBean> {

        /**
         * Compares p2 to p1 so that later create_time values come first. For example, times 5 and
         * 9 put 9 before 5. A null item or null time returns 1 against a dated one, and two
         * undated items compare equal.
         */
        @Override
        public int compare(NewFriendBean p1, NewFriendBean p2) {
            // 按创建时间倒序，最新的在前
            boolean h1 = p1 != null && p1.getCreate_time() != null;
            boolean h2 = p2 != null && p2.getCreate_time() != null;
            if (h1 && h2) {
                return p2.getCreate_time().compareTo(p1.getCreate_time());
            }
            if (h1 == h2) {
                return 0;
            }
            return h1 ? -1 : 1;
        }

    }

}
