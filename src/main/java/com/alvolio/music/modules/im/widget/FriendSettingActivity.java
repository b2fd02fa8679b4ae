/*
 * Shows a friend's head image, name, school with grade, and remark from the bundle it is opened
 * with. It opens the remark and more-settings screens with the friend id and the current remark.
 * ModifyMarkEvent keeps mark_name in step, so later screens get the new remark, and
 * DeleteFriendEvent closes the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;
import com.squareup.otto.Subscribe;

/**
 * A friend's settings, opened from a chat (comeFromType 0) or a group (1): the profile, the
 * remark (ModifyMarkActivity) and more settings (FriendMoreSettingActivity, delete). Closes when
 * the friend is deleted.
 */
public class FriendSettingActivity extends StudentBaseActivity {
    private String fid;
    private String fname;
    /**
     * The current remark; replaced when a ModifyMarkEvent arrives.
     */
    private String mark_name;
    private Bundle bundle;
    private TextView tv_mark_name;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friend_setting);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects a bundle named "bundle" with fid, fname and mark_name; initView also reads
        // f_head_url, gender, schoolName and grade from it.
        bundle = getIntent().getBundleExtra("bundle");
        fid = bundle.getString("fid");
        fname = bundle.getString("fname");
        mark_name = bundle.getString("mark_name");
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_title)).setText("好友设置");
        ImageLoaderUtils.displayFriendHeaderByGlide(this, bundle.getString("f_head_url"), bundle.getString("gender"), (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(fname);
        // The school name, then a space and the grade text when a grade is given. A missing school
        // name becomes empty, so a grade alone shows as a space plus the grade.
        String grade = bundle.getString("grade");
        ((TextView) findViewById(R.id.tv_school)).setText((bundle.getString("schoolName") == null ? "" : bundle.getString("schoolName"))
                + (StringUtils.isEmpty(grade) ? "" : " " + StringUtils.getGradeStr(StringUtils.parseInt(grade))));
        tv_mark_name = (TextView) findViewById(R.id.tv_mark_name);
        tv_mark_name.setText(mark_name);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rl_modify_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(ModifyMarkActivity.class, markBundle());
            }
        });
        findViewById(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(FriendMoreSettingActivity.class, markBundle());
            }
        });
    }

    /**
     * Both target screens get the same fid and current remark, so they see a remark changed here
     * earlier.
     */
    private Bundle markBundle() {
        Bundle b = new Bundle();
        b.putString("fid", fid);
        b.putString("mark_name", mark_name);
        return b;
    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        // Keeping the field in step makes the next markBundle carry the new remark.
        mark_name = event.markname;
        tv_mark_name.setText(mark_name);
    }

    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        // The friend is gone, so this screen closes.
        finish();
    }
}
