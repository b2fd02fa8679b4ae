package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.MessageUtil;
import com.easyrecyclerview.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profiles: someone not a friend can be asked as one, and the own card shows the own name; a
 * message is forwarded to a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndForwardTest {
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void aStrangersProfileLeadsToTheRequestAndTheOwnCardShowsTheOwnName() {
        ts.login("13900000001");
        Bundle b = new Bundle();
        b.putString("fid", "104");
        b.putString("fname", "陈静");
        b.putString("gender", "2");
        b.putString("grade", "4");
        b.putString("vip_id", "0");
        FriendInformationActivity profile = Robolectric.buildActivity(FriendInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInformationActivity.class).putExtra("bundle", b)).setup().get();
        profile.findViewById(R.id.tv_add_friend).performClick();
        Intent verify = shadowOf(profile).getNextStartedActivity();
        assertEquals(VerifyFriendActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("104", verify.getStringExtra("fid"));

        MyInformationActivity mine = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)).setup().get();
        assertEquals("王小明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aMessageIsForwardedToAGroup() throws DbException {
        ts.login("13900000001");
        final DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        DiscussionBean d = new DiscussionBean();
        d.id = "101_1";
        d.uid = 101;
        d.dis_id = 1;
        d.dis_name = "三年级合唱队";
        d.del = "0";
        imDB.saveOrUpdate(d);
        MsgData msgData = new MsgData();
        ArrayList<BaseData> datas = new ArrayList<>();
        datas.add(new SimpleData("周五演出"));
        msgData.datas = datas;
        ChatBean c = new ChatBean();
        c.content = MessageUtil.generateMessageContent(msgData);
        Bundle b = new Bundle();
        b.putParcelable("chatBean", c);
        ForwardToDiscussionActivity a = Robolectric.buildActivity(ForwardToDiscussionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardToDiscussionActivity.class).putExtra("bundle", b)).setup().get();
        RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView_forward)).getmRecycler();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_send).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "转发成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ChatBean sent = imDB.findFirst(Selector.from(ChatBean.class).where("disId", "=", 1));
        assertTrue(sent.msgId > 0);
        assertEquals(1, sent.message_send_status);
    }
}
