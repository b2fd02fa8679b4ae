/*
 * Sends the current user's new card for a group. On a zero code it updates that user's stored
 * member row, posts ModifyDisMarkNameEvent with the new card and closes. A non-zero code shows the
 * server's message and keeps the screen open; a failed request shows a failure toast. The group id
 * and the old card come in the bundle named "bundle".
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyDisMarkNameEvent;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.presenter.ImTransactionListener;
import com.alvolio.music.modules.im.vo.request.SetDisMarkNameRequest;
import com.alvolio.music.utils.JsonUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Own card in a group (SETDISCUSSIONUSER): on success the own member row takes it and
 * ModifyDisMarkNameEvent tells the group settings.
 */
public class ModifyDisMarkNameActivity extends StudentBaseActivity {
    private CustomeEditText et_modify;
    /**
     * The group id from the bundle; 0 when the bundle has no such entry.
     */
    private int disId;
    private String disMarkName;
    private DbUtils imDB;
    private ChatNetModelImpl model;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_dis_mark_name);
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
        disMarkName = getIntent().getBundleExtra("bundle").getString("disMarkName");
    }

    @Override
    protected void initView() {
        super.initView();
        et_modify = (CustomeEditText) findViewById(R.id.et_modify);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我在本群的昵称");
        ((TextView) findViewById(R.id.text_detail)).setText("请输入群名片");
        // The field starts with the current card, so the user edits it rather than retyping it.
        et_modify.setText(disMarkName);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rl_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, without trimming; an empty text is sent too.
                modify(et_modify.getText().toString());
            }
        });
    }

    private void modify(final String markname) {
        // Both callbacks hide this progress.
        showProgress("正在处理中...请稍后");
        SetDisMarkNameRequest request = new SetDisMarkNameRequest();
        request.disc_id = disId;
        request.uid = AppContext.getUserId();
        request.markname = markname;
        model.post(URLs.SETDISCUSSIONUSER, request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                BaseResponse response = JsonUtils.deserialize(data, BaseResponse.class);
                if (response.code != 0) {
                    showToast(response.msg);
                    return;
                }
                try {
                    // The member row key is the group id, then the user id: group 7 and user 12
                    // give "7_12".
                    DiscussionMemberBean me = imDB.findById(DiscussionMemberBean.class, disId + "_" + AppContext.getUserId());
                    // No row is inserted when none is stored; only an existing row takes the new
                    // card.
                    if (me != null) {
                        me.disMakeName = markname;
                        imDB.saveOrUpdate(me);
                    }
                } catch (DbException e) {
                    // A database error is only logged; the change still counts as done, and the
                    // event still goes out.
                    e.printStackTrace();
                }
                showToast("修改群名片成功");
                ModifyDisMarkNameEvent event = new ModifyDisMarkNameEvent();
                event.disMarkName = markname;
                sendEvent(event);
                finish();
            }

            @Override
            public void onFailure(NetWorkException e) {
                hideProgress();
                showToast("修改群名片失败");
            }
        });
    }
}
