package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.easyrecyclerview.EasyRecyclerView;
import com.lidroid.xutils.exception.DbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend requests: a pending one offers 拒绝, which opens the refusal with its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {
    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void refusingAPendingRequestAsksForTheReason() throws DbException {
        ts.login("13900000001");
        NewFriendBean n = new NewFriendBean();
        n.setId("101_104");
        n.setU_id(101);
        n.setFrom_id(104);
        n.setName("陈静");
        n.setStatus("0");
        n.setCreate_time("1000");
        DBUtil.initNew_Friend_DB(RuntimeEnvironment.getApplication()).saveOrUpdate(n);

        NewFriendActivity a = Robolectric.buildActivity(NewFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFriendActivity.class)).setup().get();
        RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView_add_friend)).getmRecycler();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.tv_refuse).performClick();
        Intent verify = shadowOf(a).getNextStartedActivity();
        assertEquals(VerifyFriendActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(3, verify.getIntExtra("verify_type", 0));
        assertEquals("104", verify.getStringExtra("fid"));
    }
}
