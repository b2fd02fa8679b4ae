/*
 * Lets the user rename a discussion group. initData opens the IM database and reads the group id
 * and current name from the intent, and initView puts that name in the edit field. Tapping the
 * confirm row posts the new name to the server. On a success code, the local group record and its
 * message-list entry get the new name, a ModifyDisNameEvent is sent and the screen closes. Empty
 * input closes the screen without a request.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpStringHandler;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;
import com.alvolio.music.modules.im.vo.response.SetDisMarkNameResponse;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

public class ModifyDisNameActivity extends StudentBaseActivity {

    @Bind(R.id.et_modify)
    CustomeEditText et_modify;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.text_detail)
    TextView text_detail;

    private String disName;
    private int disId;
    /**
     * Holds the text that was submitted, so the success callback writes the same name that was
     * sent even if the field changes meanwhile.
     */
    private String dis_name_mofify;
    /**
     * Opened in initData and used later inside the network callback.
     */
    private DbUtils im_db;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        im_db = DBUtil.initIM_DB(this);
        // Both values come from a Bundle stored under the key "bundle", not from top-level extras;
        // getInt gives 0 if "disId" is absent.
        disId = getIntent().getBundleExtra("bundle").getInt("disId");
        disName = getIntent().getBundleExtra("bundle").getString("disName");
        toolbar_title.setText("群名称");
        text_detail.setText("请输入群名称");
    }

    @Override
    protected void initView() {
        super.initView();
        // Relies on disName having already been read in initData, otherwise the field starts
        // empty.
        et_modify.setText(disName);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_dis_mark_name);
    }

    @Override
    public void initPresenter() {

    }


    @OnClick(R.id.rl_ensure)
    public void click(View view){
        // Only the confirm row is handled; any other id does nothing.
        switch (view.getId()){
            case R.id.rl_ensure:
                dealModify();
                break;
        }
    }

    private void dealModify() {
        dis_name_mofify = et_modify.getText().toString();
        // Empty input counts as cancel: the else branch finishes the screen with no request.
        if (!StringUtils.isEmpty(dis_name_mofify)) {
            showProgress("正在处理中...请稍后");
            DiscussionRequest discussionRequest = new DiscussionRequest();
            discussionRequest.disc_id = disId;
            discussionRequest.topic = dis_name_mofify;
            // The request carries only the current user's id as a string, and the same fixed
            // is_open and is_classroom values on every rename.
            discussionRequest.uids = AppContext.getUserId() + "";
            discussionRequest.is_open = 1;
            discussionRequest.is_classroom = 0;
            // The progress dialog shown above is hidden on both the success and the failure path.
            OkHttpNetCenter.getInstance().post(URLs.SETDISCUSSION, discussionRequest,
                    new TransactionOkHttpStringHandler(new TransactionListener() {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            hideProgress();
                            SetDisMarkNameResponse response = JsonUtils.deserialize(data, SetDisMarkNameResponse.class);
                            // Only code 0 updates local data; any other code shows the server's
                            // msg and leaves the screen open for another try.
                            if (response.code == 0) {
                                try {
                                    DiscussionBean discussionBean = im_db.findById(DiscussionBean.class, AppContext.getUserId() + "_" + disId);
                                    discussionBean.dis_name = dis_name_mofify;
                                    //修改数据库中群名称
                                    MessageListBean messageListBean = im_db.findById(MessageListBean.class, AppContext.getUserId() + "_" + discussionBean.dis_id + "_1");
                                    // A group with no message-list entry skips this update; only
                                    // the group record is saved.
                                    if (messageListBean != null) {
                                        messageListBean.mark_name = dis_name_mofify;
                                        im_db.saveOrUpdate(messageListBean);
                                    }
                                    im_db.saveOrUpdate(discussionBean);
                                    //修改消息列表中群名称
                                    sendEvent(new ModifyDisNameEvent(discussionBean));
                                    showToast("修改群名称成功");
                                    finish();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                    showToast("修改群名称失败");
                                }
                            } else {
                                showToast(response.msg);
                            }
                        }

                        @Override
                        public void onFailure(NetWorkException e) {
                            hideProgress();
                            // On network failure nothing local is changed and the screen stays
                            // open.
                            showToast("修改群名片失败");
                        }
                    }));

        } else {
            finish();
        }
    }
}
