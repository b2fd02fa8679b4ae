package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.MessageUtil;
import com.easyrecyclerview.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The conversations: newest first, each with its unread count, capped at 99, and none shown when
 * everything is read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {
    @Rule
    public TestServer ts = new TestServer();

    private static MessageListBean row(int fid, String name, int unread, long time) {
        MessageListBean m = new MessageListBean();
        m.id = "101_" + fid + "_0";
        m.uid = 101;
        m.fid = fid;
        m.name = name;
        m.isRed = unread;
        m.time = time;
        MsgData msgData = new MsgData();
        ArrayList<BaseData> datas = new ArrayList<>();
        datas.add(new SimpleData("你好"));
        msgData.datas = datas;
        m.content = MessageUtil.generateMessageContent(msgData);
        return m;
    }

    @Test
    public void conversationsShowTheirUnreadCounts() throws DbException {
        ts.login("13900000001");
        DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        imDB.saveOrUpdate(row(102, "王小红", 150, 3000L));
        imDB.saveOrUpdate(row(103, "刘洋", 2, 2000L));
        imDB.saveOrUpdate(row(104, "陈静", 0, 1000L));

        MyInformationActivity host = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)).setup().get();
        MessageListFragment fragment = new MessageListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = ((EasyRecyclerView) fragment.getView().findViewById(R.id.recyclerView_message)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        String[] expected = {"王小红:99", "刘洋:2", "陈静:"};
        for (int i = 0; i < 3; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            TextView red = (TextView) item.findViewById(R.id.red_new_message);
            String shown = red.getVisibility() == View.VISIBLE ? red.getText().toString() : "";
            assertEquals(expected[i], ((TextView) item.findViewById(R.id.tv_name)).getText() + ":" + shown);
        }
    }
}
