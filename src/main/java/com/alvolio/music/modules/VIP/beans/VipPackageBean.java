package com.alvolio.music.modules.VIP.beans;

/**
 * 会员套餐: one VIP package on sale.
 */
public class VipPackageBean {
    public String id;
    public String name;
    /** 价格(元), e.g. "30.00" */
    public String price;
    public int days;
    public String desc;
}
