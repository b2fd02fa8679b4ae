/*
 * Hosts the group list fragment inside MyInformationActivity and waits until the seeded group
 * "三年级合唱队" is in its adapter. openList then lays out the RecyclerView so that rows have view
 * holders to tap. One test taps the group and checks the intent for the group chat. The other
 * renames the group in ModifyDisNameActivity while the list is open and checks that the row now
 * shows the new name.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.im.adapter.DiscussionListAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The groups from GETDISCUSSTION are listed under their section, and a tap opens the group chat;
 * a rename while the list is open shows the new name in its row.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionFragmentTest {
    @Rule
    public TestServer ts = new TestServer();

    /**
     * Kept so the tap test can read which activity the host started.
     */
    private MyInformationActivity host;

    /** The list open in a host screen, with the seeded group in it */
    private RecyclerView openList() {
        ts.login("13900000001");
        host = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)).setup().get();
        DiscussionFragment fragment = new DiscussionFragment();
        // commitNow adds the fragment synchronously, so getView() is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = ((EasyRecyclerView) fragment.getView().findViewById(R.id.recyclerView_discussion)).getmRecycler();
        final DiscussionListAdapter adapter = (DiscussionListAdapter) list.getAdapter();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return group(adapter, "三年级合唱队") >= 0;
            }
        });
        // Without a measure and layout pass no rows are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        DiscussionListAdapter adapter = (DiscussionListAdapter) list.getAdapter();
        // Adapter items are counted without headers, so the header count is added. With one
        // header, the group at item 0 is at list position 1.
        return list.findViewHolderForAdapterPosition(group(adapter, name) + adapter.getHeaderCount()).itemView;
    }

    @Test
    public void theSeededGroupIsListedAndOpensItsChat() {
        RecyclerView list = openList();
        row(list, "三年级合唱队").performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatDemoActivity.class.getName(), chat.getComponent().getClassName());
        // 30002 is the chat type the list sends for a group, together with the DiscussionBean
        // under "disBean".
        assertEquals(30002, chat.getBundleExtra("bundle").getInt("chatType"));
        assertEquals(1, ((DiscussionBean) chat.getBundleExtra("bundle").getParcelable("disBean")).dis_id);
    }

    @Test
    public void aRenameWithTheListOpenShowsTheNewName() {
        final RecyclerView list = openList();
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        b.putString("disName", "三年级合唱队");
        final ModifyDisNameActivity a = Robolectric.buildActivity(ModifyDisNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyDisNameActivity.class).putExtra("bundle", b)).setup().get();
        ((EditText) a.findViewById(R.id.et_modify)).setText("春季合唱小组");
        a.findViewById(R.id.rl_ensure).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // The rename screen finishes once the rename is done, so after this the list can
                // be checked.
                return a.isFinishing();
            }
        });
        // Laid out again so the rows show the adapter's current data, including the renamed group.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // -1 means no group still has the old name, so the row was renamed rather than a new one
        // added.
        assertEquals(-1, group((DiscussionListAdapter) list.getAdapter(), "三年级合唱队"));
        assertEquals("春季合唱小组", ((TextView) row(list, "春季合唱小组").findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Returns the first adapter index whose dis_name equals name, or -1 when none does, including
     * on an empty list.
     */
    private static int group(DiscussionListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i).dis_name)) {
                return i;
            }
        }
        return -1;
    }
}
