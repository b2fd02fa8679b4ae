package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group settings: the members come from the server's detail, and leaving the group takes the
 * member out on the server while the local group is kept, marked left, with its conversation gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionDetailActivityTest {
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void leavingTheGroupTakesTheMemberOut() throws DbException {
        ts.login("13900000002");
        final DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        DiscussionBean d = new DiscussionBean();
        d.id = "102_1";
        d.uid = 102;
        d.dis_id = 1;
        d.dis_name = "三年级合唱队";
        d.createUid = 101;
        d.del = "0";
        imDB.saveOrUpdate(d);
        MessageListBean row = new MessageListBean();
        row.id = "102_1_1";
        row.uid = 102;
        row.dis_id = 1;
        row.type = 1;
        imDB.saveOrUpdate(row);
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        final DiscussionDetailActivity a = Robolectric.buildActivity(DiscussionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussionDetailActivity.class).putExtra("bundle", b)).setup().get();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                try {
                    return imDB.findById(DiscussionMemberBean.class, "1_103") != null;
                } catch (DbException e) {
                    return false;
                }
            }
        });

        a.findViewById(R.id.tv_delete_dis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("deletes");
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
        for (JsonElement e : ts.server.find("chat_discussions", "id", "1").getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            assertEquals(m.get("uid").getAsString(), m.get("uid").getAsString().equals("102") ? "1" : "0", m.get("del").getAsString());
        }
        assertEquals("1", imDB.findById(DiscussionBean.class, "102_1").del);
        assertNull(imDB.findById(MessageListBean.class, "102_1_1"));
    }
}
