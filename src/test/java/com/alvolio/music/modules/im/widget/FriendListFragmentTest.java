/*
 * Checks the friend list fragment against the test server's chat_friends table for uid 101. Before
 * the fragment is hosted, the test gives the 101→103 row a digit-led remark and adds a friend 104
 * known only by a remark. It then waits for the list to fill and reads order, section positions
 * and catalog letters from the wrapped FriendListAdapter. The last step taps the header and checks
 * which activity it starts.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.im.adapter.FriendListAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend list from GET_FRIEND_LIST: A-Z by the pinyin of the shown name (remark, else name),
 * anything not a letter under "#" last, a letter shown on the first row of its section, and the
 * side index finding a section.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {
    /**
     * JUnit builds a new test class instance for each test method, so each test gets its own
     * TestServer through this rule.
     */
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void friendsAreGroupedAToZByPinyin() {
        // The rows edited below treat uid 101 as the logged-in side, so every one of them must use
        // uid 101.
        ts.login("13900000001");
        for (JsonElement e : ts.server.table("chat_friends")) {
            JsonObject f = e.getAsJsonObject();
            // Only the 101→103 direction gets the remark. A remark that starts with a digit has no
            // pinyin letter, so this friend belongs in the "#" section.
            if (f.get("uid").getAsString().equals("101") && f.get("fid").getAsString().equals("103")) {
                f.addProperty("markname", "1号");
            }
        }
        // Friend 104 has a markname but no name field, so its shown name can only come from the
        // remark.
        JsonObject f = new JsonObject();
        f.addProperty("uid", "101");
        f.addProperty("fid", "104");
        f.addProperty("markname", "王芳");
        f.addProperty("is_shield", "0");
        ts.server.table("chat_friends").add(f);

        MyInformationActivity host = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)).setup().get();
        FriendListFragment fragment = new FriendListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.friendListView);
        // Loading is asynchronous, so the test polls. The count is 4 because HeaderViewListAdapter
        // counts the one header view plus the three friends.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        int header = list.getHeaderViewsCount();
        // Positions given to the wrapped adapter are item indexes with no header offset: item 0 is
        // the first friend, not the header.
        FriendListAdapter adapter = (FriendListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            FriendsBean b = (FriendsBean) adapter.getItem(i);
            // This repeats the display rule: use the remark when it is non-empty, otherwise the
            // friend's name.
            names[i] = b.getMark_name().isEmpty() ? b.getFriend_name() : b.getMark_name();
        }
        // Both W-initial names come first. The digit-led remark comes last under "#".
        assertEquals("王芳,王小红,1号", names[0] + "," + names[1] + "," + names[2]);
        // getPositionForSection returns the first row of a letter's section: W starts at 0, "#" at
        // 2.
        assertEquals(0, adapter.getPositionForSection('W'));
        assertEquals(2, adapter.getPositionForSection('#'));
        // No shown name sorts under L, so the lookup reports -1.
        assertEquals(-1, adapter.getPositionForSection('L'));
        // A null convertView makes the adapter inflate a fresh row, so each view is bound on its
        // own.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.catalog).getVisibility());
        assertEquals("W", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
        // Row 1 is in the same W section as row 0, so its catalog letter is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.catalog).getVisibility());
        assertEquals(1, header);
        // The header's word opens the new friends even with no red dot.
        Taps.tap(fragment.getView(), "新的朋友");
        assertEquals(NewFriendActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
