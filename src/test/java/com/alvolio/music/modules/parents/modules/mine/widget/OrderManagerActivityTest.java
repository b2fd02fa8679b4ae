/*
 * Opens the order page and the payment record page with no login or server, and checks the fixed
 * texts each one shows.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.app.Activity;
import android.widget.TextView;

import com.alvolio.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The order and payment record pages, static as their code sets them out.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

    @Test
    public void orderAndPaymentPagesOpenEmpty() {
        Activity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // The empty-order text is there straight after setup, since nothing is loaded.
        assertEquals("暂无订单", ((TextView) orders.findViewById(R.id.tv_no_order)).getText().toString());
        Activity payments = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        assertEquals("支付记录", ((TextView) payments.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
