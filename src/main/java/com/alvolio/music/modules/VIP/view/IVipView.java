/*
 * Receives the parsed answers of VipPresenterImpl, one callback per request; VipActivity checks
 * each for null, a nonzero code and missing data.
 */
package com.alvolio.music.modules.VIP.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.VIP.vo.response.BuyPackageResponse;
import com.alvolio.music.modules.VIP.vo.response.BuyVipResponse;
import com.alvolio.music.modules.VIP.vo.response.VipPackageResponse;

public interface IVipView extends IBaseView {

    void getVipPackageCallback(VipPackageResponse response);

    void buyVipCallback(BuyVipResponse response);

    void buyPackageCallback(BuyPackageResponse response);
}
