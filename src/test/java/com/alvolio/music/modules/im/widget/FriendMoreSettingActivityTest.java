/*
 * Exercises the friend settings screens against the test server and the local IM database. One
 * test saves a remark through ModifyMarkActivity while FriendMoreSettingActivity stays open, then
 * checks the server row, the settings label and the local friend row. The other confirms the
 * delete dialog and checks that the local row is gone and that no server row links 101 and 102 in
 * either direction.
 */
package com.alvolio.music.modules.im.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.lidroid.xutils.DbUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Friend settings: a new remark goes to the server and back to the screens; deleting a friend
 * ends the friendship on both sides and drops the local row.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendMoreSettingActivityTest {
    @Rule
    public TestServer ts = new TestServer();

    /**
     * Both activities read fid and mark_name from a Bundle nested under the "bundle" extra, not
     * from top-level extras.
     */
    private static Intent bundle(Class<?> cls, String fid, String markName) {
        Bundle b = new Bundle();
        b.putString("fid", fid);
        b.putString("mark_name", markName);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", b);
    }

    @Test
    public void remarkIsStoredOnTheServer() {
        ts.login("13900000001");
        // This stores friend 102 locally from a JSON body shaped like a server reply, so the
        // settings screens have a friend row to show and update.
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"102\",\"name\":\"李小红\"}}", RuntimeEnvironment.getApplication(), "");
        // The settings activity is created first and kept alive. After the modify screen closes,
        // its tv_grade_term must already show the new remark.
        FriendMoreSettingActivity settings = Robolectric.buildActivity(FriendMoreSettingActivity.class, bundle(FriendMoreSettingActivity.class, "102", "")).setup().get();
        final ModifyMarkActivity modify = Robolectric.buildActivity(ModifyMarkActivity.class, bundle(ModifyMarkActivity.class, "102", "")).setup().get();
        ((android.widget.EditText) modify.findViewById(R.id.et_modify)).setText("小红");
        // Confirming sends the remark. The activity finishing is the signal that the round trip
        // has ended.
        modify.findViewById(R.id.tv_ensure).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return modify.isFinishing();
            }
        });
        // get(0) relies on the 101→102 row being the first row of the seeded chat_friends table.
        assertEquals("小红", ts.server.table("chat_friends").get(0).getAsJsonObject().get("markname").getAsString());
        assertEquals("小红", ((android.widget.TextView) settings.findViewById(R.id.tv_grade_term)).getText().toString());
        assertEquals("小红", FriendDBUtil.findFriendById(DBUtil.initIM_DB(modify), "102").getMark_name());
    }

    @Test
    public void deletingAFriendEndsItOnBothSides() {
        ts.login("13900000001");
        FriendDBUtil.saveFriendToDB("{\"data\":{\"uid\":\"102\",\"name\":\"李小红\"}}", RuntimeEnvironment.getApplication(), "");
        // The same DbUtils handle is queried before and after the delete, so both checks read one
        // database.
        final DbUtils imDB = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        assertTrue(FriendDBUtil.friendIsExist("102", imDB));

        final FriendMoreSettingActivity settings = Robolectric.buildActivity(FriendMoreSettingActivity.class, bundle(FriendMoreSettingActivity.class, "102", "")).setup().get();
        settings.findViewById(R.id.tv_delete_friend).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return settings.isFinishing();
            }
        });
        assertFalse(FriendDBUtil.friendIsExist("102", imDB));
        assertNull(FriendDBUtil.findFriendById(imDB, "102"));
        for (com.google.gson.JsonElement e : ts.server.table("chat_friends")) {
            // Joining uid and fid gives for example "101"+"102" = "101102". Checking both "101102"
            // and "102101" covers both directions, and the pair itself is the failure message.
            String pair = e.getAsJsonObject().get("uid").getAsString() + e.getAsJsonObject().get("fid").getAsString();
            assertFalse(pair, pair.equals("101102") || pair.equals("102101"));
        }
    }
}
