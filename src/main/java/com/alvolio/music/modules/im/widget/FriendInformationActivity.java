/*
 * Shows another user's profile from values passed in the "bundle" extra. It offers either
 * add-friend or more-settings, depending on whether that user is in the local friends table.
 * initData reads the values and opens the IM database, and initView, which uses both, then sets
 * texts and visibility. initEvent sends the add-friend tap to VerifyFriendActivity. Otto events
 * close the screen when a friend is deleted and refresh the name when the mark name changes.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 好友信息
 */
public class FriendInformationActivity extends StudentBaseActivity {

    @Bind(R.id.photo)
    SimpleDraweeView photo;
    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_add_friend)
    TextView tv_add_friend;
    @Bind(R.id.rl_more)
    RelativeLayout rl_more;

    @Bind(R.id.ll_add_friend)
    LinearLayout ll_add_friend;

    @Bind(R.id.tv_mark_name)
    TextView tv_mark_name;

    /**
     * Filled from the bundle in initData; a key the caller left out leaves its field null.
     */
    String name;
    String mark_name;
    String fid;
    String head_url;
    String school_name;
    String vip_id;
    String sex;
    String grade;

    @Override
    protected void initView() {
        super.initView();

        // An existing friend gets the more-settings row, and anyone else gets the add-friend row.
        boolean isFriend = FriendDBUtil.friendIsExist(fid, imDB);
        if (isFriend) {
            ll_add_friend.setVisibility(View.GONE);
            rl_more.setVisibility(View.VISIBLE);
        } else {
            ll_add_friend.setVisibility(View.VISIBLE);
            rl_more.setVisibility(View.GONE);
        }
        // On the user's own profile both rows are hidden, and this overrides the branch above.
        if (fid.equals(AppContext.getUserId() + "")) {
            ll_add_friend.setVisibility(View.GONE);
            rl_more.setVisibility(View.GONE);
        }
        // A school and a grade show as "school grade", and a grade alone shows just the grade;
        // with no grade nothing is set, even when a school is present. Integer.valueOf throws on a
        // non-numeric grade.
        if (StringUtils.isEmpty(school_name)) {
            if (!StringUtils.isEmpty(grade)) {
                tv_account.setText(StringUtils.getGradeStr(Integer.valueOf(grade)));
            }
        } else {
            if (!StringUtils.isEmpty(grade)) {
                tv_account.setText(school_name + " " + StringUtils.getGradeStr(Integer.valueOf(grade)));
            }
        }
        // A mark name becomes the main title, and the real name moves to a second line prefixed
        // "原名：".
        if (!StringUtils.isEmpty(mark_name)) {
            tv_name.setText(mark_name);
            tv_mark_name.setVisibility(View.VISIBLE);
            tv_mark_name.setText("原名：" + name);
        } else {
            tv_name.setText(name);
        }

        // The VIP flag shows for any vip_id except null and "0".
        if (vip_id != null && !"0".equals(vip_id)) {
            iv_flag.setVisibility(View.VISIBLE);
        } else {
            iv_flag.setVisibility(View.GONE);
        }
        ImageLoaderUtils.dealPhoto(this, sex, head_url, photo);
        // "1" shows the male icon and "0" the female one; any other value leaves the icon unset.
        if ("1".equals(sex)) {
            iv_sex.setBackgroundResource(R.mipmap.male);
        } else if ("0".equals(sex)) {
            iv_sex.setBackgroundResource(R.mipmap.female);
        }
    }

    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent deleteFriendEvent) {
        // Every DeleteFriendEvent closes this screen, whichever friend it concerns.
        finish();
    }

    @OnClick({R.id.rl_more})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_more:
                Bundle bundle = new Bundle();
                // The settings screen gets the current mark_name, which subscribeModifyMarkEvent
                // keeps up to date.
                bundle.putString("fid", fid);
                bundle.putString("mark_name", mark_name);
                toActivity(FriendMoreSettingActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initEvent() {
        tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(FriendInformationActivity.this, VerifyFriendActivity.class);
                mIntent.putExtra("fid", fid);
                mIntent.putExtra("friendName", name);
                NewFriendBean newFriendBean = new NewFriendBean();
                // The request id joins the current user and fid, for example "7_42";
                // Integer.valueOf throws if fid is not numeric.
                newFriendBean.setId(AppContext.getUserId() + "_" + fid);
                newFriendBean.setU_id(AppContext.getUserId());
                newFriendBean.setFrom_id(Integer.valueOf(fid));
                newFriendBean.setHead_img(head_url);
                newFriendBean.setName(name);
                newFriendBean.setSex(sex);
                mIntent.putExtra("newFriendBean", newFriendBean);
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The database must be open here because initView queries it for the friend check.
        imDB = DBUtil.initIM_DB(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        name = bundle.getString("fname");
        mark_name = bundle.getString("mark_name");
        fid = bundle.getString("fid");
        head_url = bundle.getString("f_head_url");
        school_name = bundle.getString("schoolName");
        vip_id = bundle.getString("vip_id");
        sex = bundle.getString("gender");
        grade = bundle.getString("grade");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friend_information);
    }

    /**
     * Set in initData and read by initView for the friendIsExist lookup.
     */
    private DbUtils imDB;

    @Override
    public void initPresenter() {

    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent markEvent) {
        // Storing the new mark means a later tap on rl_more passes it on; an empty mark hides the
        // second line and restores the real name.
        mark_name = markEvent.markname;
        if (!StringUtils.isEmpty(markEvent.markname)) {
            tv_name.setText(markEvent.markname);
            tv_mark_name.setVisibility(View.VISIBLE);
            tv_mark_name.setText("原名：" + name);
        } else {
            tv_mark_name.setVisibility(View.GONE);
            tv_name.setText(name);
        }
    }
}
