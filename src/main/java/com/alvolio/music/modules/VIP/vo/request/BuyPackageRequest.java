package com.alvolio.music.modules.VIP.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 开通套餐: opens the package of a paid order (BUYPACKAGE).
 */
public class BuyPackageRequest extends BaseRequest {
    public String order_no;

    public BuyPackageRequest(String order_no) {
        this.order_no = order_no;
    }
}
