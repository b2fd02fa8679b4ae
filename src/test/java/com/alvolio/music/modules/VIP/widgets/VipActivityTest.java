/*
 * Drives the VIP purchase screen against the test server. Each test logs in, waits for the two
 * package rows and taps one. The outcome is read in three places: the latest toast, the server's
 * student record for uid 101 and the locally stored login info. The result of payment is switched
 * by a private static flag on PayTask, and an @After hook sets it back to unpaid after every test.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The VIP packages and their purchase through the payment stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /** The payment stand-in answers unpaid; only a test turns it to paid, through its private flag. */
    private static void setPaid(boolean paid) throws ReflectiveOperationException {
        Field f = PayTask.class.getDeclaredField("paid");
        f.setAccessible(true);
        // The null target works because the field is static; the value stays set across tests
        // until unpaidAgain resets it.
        f.set(null, paid);
    }

    @After
    public void unpaidAgain() throws ReflectiveOperationException {
        setPaid(false);
    }

    private RecyclerView packages(VipActivity activity) {
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Two rows means the package list has arrived and been laid out; before that
                // getChildAt(1) would return nothing.
                return list.getChildCount() == 2;
            }
        });
        return list;
    }

    @Test
    public void unpaidPurchaseLeavesVipOff() {
        ts.login("13900000001");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView list = packages(activity);
        // Row 1 is checked by name here so that the paid test, which taps row 1, is known to buy
        // that package.
        assertEquals("年度会员", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "支付未完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Neither the server record nor the local login info may gain a vip_id when payment is not
        // finished.
        assertFalse(ts.server.find("students", "uid", "101").has("vip_id"));
        assertEquals(null, AppContext.getInstance().getLoginInfoFromDb().vip_id);
    }

    @Test
    public void paidPurchaseOpensThePackage() throws ReflectiveOperationException {
        setPaid(true);
        ts.login("13900000001");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        packages(activity).getChildAt(1).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "开通成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Row 1's package is stored as vip_id "2", both on the server and in the local login info.
        assertEquals("2", ts.server.find("students", "uid", "101").get("vip_id").getAsString());
        assertEquals("2", AppContext.getInstance().getLoginInfoFromDb().vip_id);
    }
}
