/*
 * Checks group settings against a group 1 stored locally by storeGroup for user 101: the group row
 * "101_1" of size 3 and the members 101, 102 and 103 stored under ids "1_<uid>". Each test opens
 * one settings screen with its arguments in the "bundle" extra. Some act and wait for the screen
 * to finish, then compare the server's chat_discussions record with the local rows; the search
 * test instead filters the member list and clears the query. storeGroup logs in first, so the
 * stored rows belong to the account that opens the screens.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.widget.EditText;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.AllDisMemberAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.easyrecyclerview.EasyRecyclerView;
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

/**
 * Group settings of the seeded group 1 (101 its creator with 102 and 103): renaming it, finding
 * a member, and the creator taking a member out.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionSettingsTest {
    @Rule
    public TestServer ts = new TestServer();

    private DbUtils storeGroup() throws DbException {
        ts.login("13900000001");
        DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        DiscussionBean d = new DiscussionBean();
        d.id = "101_1";
        d.uid = 101;
        d.dis_id = 1;
        d.dis_name = "三年级合唱队";
        d.dis_size = 3;
        d.createUid = 101;
        d.del = "0";
        imDB.saveOrUpdate(d);
        String[] names = {"王小明", "李小红", "张小华"};
        for (int i = 0; i < 3; i++) {
            DiscussionMemberBean m = new DiscussionMemberBean();
            m.id = "1_" + (101 + i);
            // Member ids join the group id and the uid: i = 2 gives "1_103" for uid 103.
            m.dis_id = 1;
            m.uid = 101 + i;
            m.name = names[i];
            imDB.saveOrUpdate(m);
        }
        return imDB;
    }

    private static Intent intent(Class<?> cls, Bundle b) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", b);
    }

    /**
     * Each screen here finishes once its request is done, so finishing marks when the server and
     * database can be checked.
     */
    private static void awaitFinish(final android.app.Activity a) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void renamingReachesTheServerAndTheLocalGroup() throws DbException {
        DbUtils imDB = storeGroup();
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        b.putString("disName", "三年级合唱队");
        ModifyDisNameActivity a = Robolectric.buildActivity(ModifyDisNameActivity.class, intent(ModifyDisNameActivity.class, b)).setup().get();
        ((EditText) a.findViewById(R.id.et_modify)).setText("合唱一队");
        a.findViewById(R.id.rl_ensure).performClick();
        awaitFinish(a);
        // The server keeps the group name in its "topic" field, while the local group keeps it in
        // dis_name.
        assertEquals("合唱一队", ts.server.find("chat_discussions", "id", "1").get("topic").getAsString());
        assertEquals("合唱一队", imDB.findById(DiscussionBean.class, "101_1").dis_name);
    }

    @Test
    public void searchingMembersKeepsThoseWhoseNameHoldsTheTextUntilCleared() throws DbException {
        storeGroup();
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        b.putInt("size", 3);
        AllDisMemberActivity a = Robolectric.buildActivity(AllDisMemberActivity.class, intent(AllDisMemberActivity.class, b)).setup().get();
        final AllDisMemberAdapter adapter = (AllDisMemberAdapter) ((EasyRecyclerView) a.findViewById(R.id.recyclerView_all_member)).getmRecycler().getAdapter();
        // All 3 stored members are listed before any query is typed.
        assertEquals(3, adapter.getCount());
        SearchView search = (SearchView) a.findViewById(R.id.search);
        search.setQuery("小红", false);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // The filter result is awaited rather than checked at once; only 李小红, uid 102, has
                // the query text in her name.
                return adapter.getCount() == 1;
            }
        });
        assertEquals(102, adapter.getItem(0).uid);
        search.setQuery("", false);
        // Clearing the query is checked at once and must bring back all 3 members.
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void theCreatorTakesAMemberOut() throws DbException {
        DbUtils imDB = storeGroup();
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        b.putInt("type", Select4DiscussionActivity.TYPE_REMOVE);
        Select4DiscussionActivity a = Robolectric.buildActivity(Select4DiscussionActivity.class, intent(Select4DiscussionActivity.class, b)).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerView_select);
        list.measure(0, 0);
        // A layout pass is needed before a view holder can be found; 480x800 is enough to hold the
        // rows used.
        list.layout(0, 0, 480, 800);
        // The assertions below show that the row at position 1 is member 103, the one taken out.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        a.findViewById(R.id.tv_ensure).performClick();
        awaitFinish(a);
        for (JsonElement e : ts.server.find("chat_discussions", "id", "1").getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            // Only the removed member changes: uid 103 must have del "1" on the server, and 101
            // and 102 "0".
            assertEquals(m.get("uid").getAsString(), m.get("uid").getAsString().equals("103") ? "1" : "0", m.get("del").getAsString());
        }
        // Locally the member row is kept and marked with del 1 (an int, unlike the group's del
        // string), and the group size drops from 3 to 2.
        assertEquals(1, imDB.findById(DiscussionMemberBean.class, "1_103").del);
        assertEquals(2, imDB.findById(DiscussionBean.class, "101_1").dis_size);
    }
}
