/*
 * Drives one text box through three modes chosen by verify_type: 1 sends a friend request with a
 * message, 2 accepts a pending request with a remark name, and 3 refuses it with a reason.
 * initData reads the intent extras and opens the IM and new-friend databases, and initView
 * relabels the screen using values that only initData sets. A click builds a request and hands it
 * to the presenter. Its callbacks update both databases, post AgreeEvent or UpdateFriendListEvent
 * on the bus, and close the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.SendAddFriendMessageImp;
import com.alvolio.music.modules.im.view.SendAddFriendMessageView;
import com.alvolio.music.modules.im.vo.SendAddFriendMessageRequest;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyFriendActivity extends StudentBaseActivity implements SendAddFriendMessageView {

    @Bind(R.id.send_apply_message)
    TextView send_apply_message;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.text_size)
    TextView text_size;
    @Bind(R.id.rl_send_apply_message)
    RelativeLayout rl_send_apply_message;
    @Bind(R.id.et_apply_message)
    EditText et_apply_message;
    /**
     * Created once in initPresenter and refilled on each mode-1 click.
     */
    private SendAddFriendMessageRequest request;
    private SendAddFriendMessageImp sendAddFriendMessageImp;
    private int fid;
    /**
     * The logged-in user's id, which is the local side of every key built here.
     */
    private int uid;
    /**
     * Box text captured at click time; the callbacks read it again as the stored reason or remark
     * name.
     */
    private String reason;
    /**
     * Holds FriendsBean, MessageListBean and ChatBean rows; dbUtils below holds NewFriendBean
     * rows.
     */
    private DbUtils imDB;
    private String friendName;
    /**
     * Stays 1 when the intent carries no verify_type extra.
     */
    private int verify_type = 1;
    private DbUtils dbUtils;
    private NewFriendBean newFriendBean;

    @Override
    protected void initView() {
        super.initView();
        // Only the send mode is prefilled, and the cursor is moved to the end so typing appends to
        // the text.
        if (verify_type == 1) {
            et_apply_message.setText("我是" + mLoginInfo.name);
            et_apply_message.setSelection(et_apply_message.getText().length());
        }
        if (verify_type == 2) {
            toolbar_title.setText("好友备注");
            tv_title.setText("请输入好友备注名");
            // Shows the requester's current name as a hint when a NewFriendBean was passed.
            et_apply_message.setHint(newFriendBean == null ? "请输入备注名":newFriendBean.getName());
            send_apply_message.setText("完成");
        } else if (verify_type == 3) {
            toolbar_title.setText("拒绝原因");
            tv_title.setText("请输入拒绝原因");
            et_apply_message.setHint("请输入原因");
        }
        // Counter starts from the prefill, so a two-character name gives "我是" plus two characters
        // and shows "4/16".
        text_size.setText(et_apply_message.getText().toString().length() + "/16");
    }

    @Override
    protected void initEvent() {
        et_apply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the full current length, so pastes and deletions are counted the same as
                // typing.
                text_size.setText(charSequence.length() + "/16");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        rl_send_apply_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reason = et_apply_message.getText().toString();
                if (verify_type == 1) {//发送
                    request.fid = fid;
                    request.uid = uid;
                    request.reason = reason;
                    try {
                        // Friend rows are keyed "uid_fid", so uid 12 and fid 34 look up "12_34"; a
                        // hit stops before any request is sent.
                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
                        if (friendsBean != null) {
                            showToast("已有该好友，请勿重复添加");
                            hideProgress();
                            return;
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    sendAddFriendMessageImp.sendAddFriendMessage(request);
                }
                if(verify_type==2){//通过验证时设置备注名称
                    // Modes 2 and 3 need the NewFriendBean from the intent and use a local request
                    // that hides the field.
                    RefuseOrAgreeNewFriendRequest request=new RefuseOrAgreeNewFriendRequest();
                    request.fid=newFriendBean.getFrom_id();
                    request.uid=newFriendBean.getU_id();
                    if (StringUtils.isEmpty(reason)){
                        reason="";
                    }
                    request.markname=reason;
                    // State 1 accepts the request. The bean's status is set before the server
                    // answers, but it is only saved in the callback.
                    request.state=1;
                    newFriendBean.setStatus("1");
                    sendAddFriendMessageImp.agreeOrRefuse(request);
                }
                if (verify_type == 3) {//拒绝时发送原因
                    RefuseOrAgreeNewFriendRequest request=new RefuseOrAgreeNewFriendRequest();
                    request.fid=newFriendBean.getFrom_id();
                    request.uid=newFriendBean.getU_id();
                    if (StringUtils.isEmpty(reason)){
                        reason="";
                    }
                    request.reason=reason;
                    // State 2 refuses the request, with the typed text sent as the reason instead
                    // of a remark name.
                    request.state=2;
                    newFriendBean.setStatus("2");
                    sendAddFriendMessageImp.agreeOrRefuse(request);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(VerifyFriendActivity.this);
        dbUtils = DBUtil.initNew_Friend_DB(VerifyFriendActivity.this);
        Intent intent = getIntent();
        // fid is a required string extra, and Integer.valueOf throws if it is absent or not
        // numeric.
        fid = Integer.valueOf(intent.getStringExtra("fid"));
        if (intent.hasExtra("friendName")) {
            friendName = intent.getStringExtra("friendName");
        }
        if (intent.hasExtra("verify_type")) {
            verify_type = intent.getIntExtra("verify_type", 1);
        }
        if (intent.hasExtra("newFriendBean")) {
            newFriendBean = (NewFriendBean) intent.getSerializableExtra("newFriendBean");
        }
        uid = Integer.valueOf(mLoginInfo.uid);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.content_verify_friend);
    }

    @Override
    public void initPresenter() {
        request = new SendAddFriendMessageRequest();
        sendAddFriendMessageImp = new SendAddFriendMessageImp(this);
    }

    @Override
    public void sendAddFriendMessageCallBack() {
        hideProgress();
        // A NewFriendBean is present only when this screen opened from a request entry. That entry
        // is marked status "5", stamped with the current time and announced on the bus.
        if (newFriendBean != null) {
            newFriendBean.setReason(reason);
            newFriendBean.setStatus("5");
            newFriendBean.setCreate_time(""+System.currentTimeMillis());
            try {
                dbUtils.saveOrUpdate(newFriendBean);
                BusProvider.getBusInstance().post(new AgreeEvent(newFriendBean, true, 2));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        showToast("好友申请已发送");
        finish();
    }

    @Override
    public void sendAddFriendMessageError() {
        // The screen stays open, so the user can tap send again.
        showToast("好友申请发送失败");
        hideProgress();
    }

    @Override
    public void agreeOrRefuseCallBack(String data) {
        hideProgress();
        try {
            // Both answers carry a "data" object; a "state" key in it marks the refusal reply, and
            // its absence marks acceptance.
            JSONObject dataObj = new JSONObject(data).getJSONObject("data");
            if (dataObj.has("state")){
                MyLogUtil.e("拒绝好友申请");
                newFriendBean.setStatus("2");
                dbUtils.saveOrUpdate(newFriendBean);
                BusProvider.getBusInstance().post(new AgreeEvent(newFriendBean,true,2));
            }else{
                try {
                    MessageListBean messageListBean=new MessageListBean();
                    // The message-list row id is the request id with "_0" appended.
                    messageListBean.id=newFriendBean.getId()+"_0";
                    messageListBean.uid=newFriendBean.getU_id();
                    messageListBean.fid=newFriendBean.getFrom_id();
                    messageListBean.name=newFriendBean.getName();
                    if (!StringUtils.isEmpty(reason)){
                        messageListBean.mark_name=reason;//显示备注名
                    }
                    messageListBean.imagePath=newFriendBean.getHead_img();
                    // Server seconds become milliseconds. Multiplying by a long literal keeps this
                    // out of int range, which any value above 2,147,483 would otherwise overflow.
                    messageListBean.time=dataObj.getInt("time")*1000l;
                    messageListBean.isRed=0;
                    MsgData msgData=new MsgData();
                    // A single text item is serialized once, and the same content goes to both the
                    // list row and the chat row.
                    SimpleData simpleDatadata=new SimpleData("你已经添加了"+messageListBean.name+"为好友，现在可以开始聊天了");
                    ArrayList<BaseData> a=new ArrayList<>();
                    a.add(simpleDatadata);
                    msgData.datas=a;
                    String s=MessageUtil.generateMessageContent(msgData);
                    messageListBean.content=s;
                    imDB.saveOrUpdate(messageListBean);
                    ChatBean chatBean=new ChatBean();
                    chatBean.content=s;
                    chatBean.type=0;
                    chatBean.isMine=false;
                    chatBean.uid=newFriendBean.getU_id();
                    chatBean.fromId=newFriendBean.getFrom_id();
                    chatBean.id=newFriendBean.getId();
                    // orderBy with true sorts createTime descending, so findFirst returns the
                    // newest chat row between these two users.
                    Selector selector = Selector.from(ChatBean.class)
                            .where("uid", "=", newFriendBean.getU_id())
                            .and("fromId", "=", newFriendBean.getFrom_id())
                    .orderBy("createTime",true);
                    ChatBean chatBean1=imDB.findFirst(selector);
                    if (chatBean1==null){
                        // With no earlier chat, 86,400 (24*60*60) is subtracted from the
                        // millisecond clock.
                        chatBean.createTime=System.currentTimeMillis()-24*60*60;//插入到之前的消息
                    }else{
                        // One millisecond past the newest row places the greeting directly after
                        // it.
                        chatBean.createTime=chatBean1.createTime+1;//插到最新的消息
                    }

                    imDB.saveOrUpdate(chatBean);
                    newFriendBean.setCreate_time(""+System.currentTimeMillis());
                    dbUtils.saveOrUpdate(newFriendBean);
                    BusProvider.getBusInstance().post(new AgreeEvent(newFriendBean,true,2));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                //存入消息好友列表
                FriendDBUtil.saveFriendToDB(data, VerifyFriendActivity.this, et_apply_message.getText().toString());
                BusProvider.getBusInstance().post(new UpdateFriendListEvent(1));//更新好友列表
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void agreeOrRefuseError() {
        // Unlike the success path, this keeps the screen open so the choice can be retried.
        showToast("网络异常");
        hideProgress();
    }
}
