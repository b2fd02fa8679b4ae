/*
 * Packages on sale; VipActivity adds them to the list only when code is 0.
 */
package com.alvolio.music.modules.VIP.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;

import java.util.List;

public class VipPackageResponse extends CallbackBaseResponse {
    public List<VipPackageBean> data;
}
