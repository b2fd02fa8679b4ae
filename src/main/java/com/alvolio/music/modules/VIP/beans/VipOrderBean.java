package com.alvolio.music.modules.VIP.beans;

/**
 * 会员订单: the order the server made for a package, with what the payment needs.
 */
public class VipOrderBean {
    public String order_no;
    public String package_id;
    public String price;
    public String subject;
    public String notify_url;

    /** The order as the payment service reads it */
    public String toOrderInfo() {
        return "out_trade_no=" + order_no + "&total_fee=" + price + "&subject=" + subject + "&notify_url=" + notify_url;
    }
}
