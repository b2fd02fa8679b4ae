/*
 * Shows the logged-in user's own profile from mLoginInfo: the school and grade line, the name, the
 * photo, a VIP flag and a sex icon, all filled once in initView. It closes itself when a
 * DeleteFriendEvent arrives.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 我的资料页面
 */

public class MyInformationActivity extends StudentBaseActivity {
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

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_information);
    }

    @Override
    protected void initView() {
        super.initView();
        // With no school name only the grade text is shown; otherwise the school and grade are
        // joined by a single space.
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            tv_account.setText(StringUtils.getGradeStr(Integer.valueOf(mLoginInfo.grade)));
        } else {
            tv_account.setText(mLoginInfo.school_name + " " + StringUtils.getGradeStr(Integer.valueOf(mLoginInfo.grade)));
        }
        tv_name.setText(mLoginInfo.name);
        ImageLoaderUtils.dealPhoto(this, mLoginInfo.sex, mLoginInfo.head_img, photo);
        // A vip_id of "0" hides the flag; any other value, null included, shows it.
        if ("0".equals(mLoginInfo.vip_id)) {
            iv_flag.setVisibility(View.GONE);
        } else {
            iv_flag.setVisibility(View.VISIBLE);
        }
        // "1" selects the male icon and "0" the female one; any other value leaves the icon's
        // background unchanged.
        if ("1".equals(mLoginInfo.sex)) {
            iv_sex.setBackgroundResource(R.mipmap.male);
        } else if ("0".equals(mLoginInfo.sex)) {
            iv_sex.setBackgroundResource(R.mipmap.female);
        }
    }

    /**
     * Called through the Otto bus when a DeleteFriendEvent is posted, and simply closes this
     * screen.
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void initPresenter() {
    }

}
