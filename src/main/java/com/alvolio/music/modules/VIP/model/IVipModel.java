/*
 * Server calls of the VIP screen: list the packages, place an order for one package, and open the
 * package of a paid order, each answering through a TransactionListener.
 */
package com.alvolio.music.modules.VIP.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;

public interface IVipModel {

    void getVipPackage(TransactionListener transactionListener);

    void buyVip(BuyVipRequest request, TransactionListener transactionListener);

    void buyPackage(BuyPackageRequest request, TransactionListener transactionListener);
}
