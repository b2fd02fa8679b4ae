package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
 * The groups from GETDISCUSSTION are listed under their section, and a tap opens the group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionFragmentTest {
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void theSeededGroupIsListedAndOpensItsChat() {
        ts.login("13900000001");
        MyInformationActivity host = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)).setup().get();
        DiscussionFragment fragment = new DiscussionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = ((EasyRecyclerView) fragment.getView().findViewById(R.id.recyclerView_discussion)).getmRecycler();
        final DiscussionListAdapter adapter = (DiscussionListAdapter) list.getAdapter();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return group(adapter) >= 0;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(group(adapter) + adapter.getHeaderCount()).itemView.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatDemoActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(30002, chat.getBundleExtra("bundle").getInt("chatType"));
        assertEquals(1, ((DiscussionBean) chat.getBundleExtra("bundle").getParcelable("disBean")).dis_id);
    }

    private static int group(DiscussionListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("三年级合唱队".equals(adapter.getItem(i).dis_name)) {
                return i;
            }
        }
        return -1;
    }
}
