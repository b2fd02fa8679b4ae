/*
 * View-facing side of the VIP flow; unlike IVipModel it takes no listener, as results go to
 * IVipView.
 */
package com.alvolio.music.modules.VIP.presenter;

import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;

public interface IVipPresenter {

    void getVipPackage();

    void buyVip(BuyVipRequest request);

    void buyPackage(BuyPackageRequest request);
}
