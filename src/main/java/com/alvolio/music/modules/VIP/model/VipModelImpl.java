/*
 * Maps the three VIP calls onto BaseModel requests: the package list is a GET to URLs.VIPPACKAGE
 * with an empty parameter map, while ordering and opening POST their request objects to
 * URLs.BUY_VIP and URLs.BUYPACKAGE.
 */
package com.alvolio.music.modules.VIP.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;

import java.util.LinkedHashMap;

public class VipModelImpl extends BaseModel implements IVipModel {

    @Override
    public void getVipPackage(TransactionListener transactionListener) {
        get(URLs.VIPPACKAGE, new LinkedHashMap<String, String>(), transactionListener);
    }

    @Override
    public void buyVip(BuyVipRequest request, TransactionListener transactionListener) {
        // The request carries only package_id, the id of the tapped row.
        post(URLs.BUY_VIP, request, transactionListener);
    }

    @Override
    public void buyPackage(BuyPackageRequest request, TransactionListener transactionListener) {
        post(URLs.BUYPACKAGE, request, transactionListener);
    }
}
