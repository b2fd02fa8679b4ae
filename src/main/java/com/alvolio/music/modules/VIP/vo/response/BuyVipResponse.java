/*
 * Answer to placing an order; data is the order VipActivity pays.
 */
package com.alvolio.music.modules.VIP.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.VIP.beans.VipOrderBean;

public class BuyVipResponse extends CallbackBaseResponse {
    public VipOrderBean data;
}
