/*
 * Runs the three local search screens over data stored straight into the IM database. Each search
 * sets the SearchView query and then polls the EasyRecyclerView's RecyclerArrayAdapter until it
 * holds the expected count. Friends are matched by pinyin initials, groups by name and one group's
 * history by message text. The history test also checks which stored message id comes back.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.utils.MessageUtil;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The local searches: friends by the initials of their pinyin, groups by name, and a group's
 * history by text.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTest {
    @Rule
    public TestServer ts = new TestServer();

    /**
     * The query is set without submitting, so results come only from the screen reacting to the
     * text change.
     */
    private static RecyclerArrayAdapter<?> search(android.app.Activity a, int listId, String text) {
        ((SearchView) a.findViewById(R.id.search)).setQuery(text, false);
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) a.findViewById(listId)).getmRecycler().getAdapter();
    }

    /**
     * Passes only when the count equals n exactly, so extra hits also keep it waiting.
     */
    private static void awaitCount(final RecyclerArrayAdapter<?> adapter, final int n) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return adapter.getCount() == n;
            }
        });
    }

    private static Intent intent(Class<?> cls, Bundle b) {
        // Every search screen reads its arguments from a Bundle under the "bundle" extra.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", b);
    }

    @Test
    public void friendsAreFoundByTheirPinyinInitials() {
        ts.login("13900000001");
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"102\",\"name\":\"王小红\"}}", RuntimeEnvironment.getApplication(), "");
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"103\",\"name\":\"刘洋\"}}", RuntimeEnvironment.getApplication(), "");
        SearchFriendActivity a = Robolectric.buildActivity(SearchFriendActivity.class, intent(SearchFriendActivity.class, new Bundle())).setup().get();
        // "wxh" matches the initials of 102's name only, not 103's, hence one hit.
        RecyclerArrayAdapter<?> adapter = search(a, R.id.recyclerView_add_friend, "wxh");
        awaitCount(adapter, 1);
        assertEquals("102", ((com.alvolio.music.modules.im.beans.FriendsBean) adapter.getItem(0)).getFriend_id());
    }

    @Test
    public void groupsAndTheirHistoryAreFoundByText() throws DbException {
        ts.login("13900000001");
        // This reuses group 1 of uid 101 as ProfileAndForwardTest stores it.
        DbUtils imDB = ProfileAndForwardTest.storeGroup();
        String[] texts = {"明天合唱排练", "带上乐谱"};
        for (int i = 0; i < texts.length; i++) {
            MsgData msgData = new MsgData();
            ArrayList<BaseData> datas = new ArrayList<>();
            datas.add(new SimpleData(texts[i]));
            msgData.datas = datas;
            ChatBean c = new ChatBean();
            // The ids come out as "101_1_0" and "101_1_1" with createTime 1000 and 1001. is_dis
            // and disId 1 mark them as messages of group 1.
            c.id = "101_1_" + i;
            c.uid = 101;
            c.fromId = 102;
            c.disId = 1;
            c.is_dis = true;
            c.createTime = 1000L + i;
            c.content = MessageUtil.generateMessageContent(msgData);
            imDB.saveOrUpdate(c);
        }
        SearchDiscussionActivity groups = Robolectric.buildActivity(SearchDiscussionActivity.class, intent(SearchDiscussionActivity.class, new Bundle())).setup().get();
        // "合唱" appears in the stored group's name, so exactly one group is found.
        awaitCount(search(groups, R.id.recyclerView, "合唱"), 1);

        Bundle b = new Bundle();
        // disId 1 limits the history search to that group's messages.
        b.putInt("disId", 1);
        SearchMessageActivity history = Robolectric.buildActivity(SearchMessageActivity.class, intent(SearchMessageActivity.class, b)).setup().get();
        // "排练" occurs only in the first text, so the single hit must be id "101_1_0".
        RecyclerArrayAdapter<?> hits = search(history, R.id.recyclerView, "排练");
        awaitCount(hits, 1);
        assertEquals("101_1_0", ((com.alvolio.music.modules.im.vo.db.SearchMessageVO) hits.getItem(0)).id);
    }
}
