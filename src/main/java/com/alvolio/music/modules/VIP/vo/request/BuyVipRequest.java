package com.alvolio.music.modules.VIP.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 购买会员: makes an order for one package (BUY_VIP).
 */
public class BuyVipRequest extends BaseRequest {
    public String package_id;

    public BuyVipRequest(String package_id) {
        this.package_id = package_id;
    }
}
